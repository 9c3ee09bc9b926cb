package cn.priridex.BVUltra.common.interfaces;

/** The meeting-history pop-up: an entry picked, or the list changed. */
public interface PopwindowClickListener {
    void popwindowClick();

    void refreshHistoryImg();
}
