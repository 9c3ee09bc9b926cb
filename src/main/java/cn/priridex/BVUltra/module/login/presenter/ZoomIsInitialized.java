/*
 * Callback pair that reports whether an authorization attempt succeeded or failed.
 */
package cn.priridex.BVUltra.module.login.presenter;

public interface ZoomIsInitialized {
    void zoomAuthSuccess();

    void zoomAuthFail();
}
