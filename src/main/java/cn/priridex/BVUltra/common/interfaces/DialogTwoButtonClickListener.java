package cn.priridex.BVUltra.common.interfaces;

public interface DialogTwoButtonClickListener {
    void clickYes(int which);

    /** The dismissing button; a dialog that only needs the confirming one may leave it. */
    default void clickNo(int which) {
    }
}
