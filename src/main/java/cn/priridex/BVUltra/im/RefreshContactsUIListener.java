/*
 * Callback that NetEaseIMUtils runs when a meeting returns to idle.
 */
package cn.priridex.BVUltra.im;

public interface RefreshContactsUIListener {
    void refreshContactsUI();
}
