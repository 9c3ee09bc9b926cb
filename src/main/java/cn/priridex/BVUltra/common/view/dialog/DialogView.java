package cn.priridex.BVUltra.common.view.dialog;

/** A screen that shows DialogUtil's notices hears their confirming button here. */
public interface DialogView {
    void clickDialogYes();
}
