/*
 * Callback the picked-contacts dialog runs after confirming removes entries.
 */
package cn.priridex.BVUltra.im.activity.dialogfragment;

public interface RefreshAdapterInterface {
    void refreshAdapterData();
}
