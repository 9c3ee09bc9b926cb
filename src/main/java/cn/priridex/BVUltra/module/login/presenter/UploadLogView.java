/*
 * Receives whether the log upload succeeded.
 */
package cn.priridex.BVUltra.module.login.presenter;

public interface UploadLogView {
    void uploadLogisSuccessed(boolean result);
}
