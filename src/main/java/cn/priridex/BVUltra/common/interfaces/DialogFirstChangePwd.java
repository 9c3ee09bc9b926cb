package cn.priridex.BVUltra.common.interfaces;

/** The two answers of DialogUtil.isFirstChangePassword. */
public interface DialogFirstChangePwd {
    void immediatelyChange(int type);

    void igonre();
}
