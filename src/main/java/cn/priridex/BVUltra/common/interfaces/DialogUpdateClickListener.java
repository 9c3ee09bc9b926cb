package cn.priridex.BVUltra.common.interfaces;

/** The confirming button of a DialogUtil dialog was clicked; requestCode tells which dialog and which answer. */
public interface DialogUpdateClickListener {
    void clickYes(int requestCode);
}
