/*
 * Callback that hands its implementer one success-or-failure flag.
 */
package cn.priridex.BVUltra.common.interfaces;

public interface AuthCallBackClickListener {
    void authSuccessOrFailedCallBack(boolean isSuccess);
}
