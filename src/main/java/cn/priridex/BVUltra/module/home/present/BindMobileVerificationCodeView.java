package cn.priridex.BVUltra.module.home.present;

public interface BindMobileVerificationCodeView {
}
