package cn.priridex.BVUltra.module.setting.presenter;

public interface ChangPasswordView {
}
