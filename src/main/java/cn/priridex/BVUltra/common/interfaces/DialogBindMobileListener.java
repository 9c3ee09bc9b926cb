package cn.priridex.BVUltra.common.interfaces;

/** The bind-phone dialog was confirmed for this account. */
public interface DialogBindMobileListener {
    void isBindMobileSuccess(String userName, String password);
}
