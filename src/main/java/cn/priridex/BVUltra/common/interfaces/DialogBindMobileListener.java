package cn.priridex.BVUltra.common.interfaces;

public interface DialogBindMobileListener {
}
