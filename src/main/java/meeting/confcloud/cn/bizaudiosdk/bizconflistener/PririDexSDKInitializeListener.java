package meeting.confcloud.cn.bizaudiosdk.bizconflistener;

import us.zoom.sdk.ZoomSDKInitializeListener;

/**
 * 为开发者提供SDK初始化的回调.
 */
public interface PririDexSDKInitializeListener extends ZoomSDKInitializeListener {
    /**
     * SDK初始化结果回调
     * @param errorCode 错误码
     * @param internalErrorCode 内部错误码
     */
    void onPririDexSDKInitializeResult(int errorCode, int internalErrorCode);

    /**
     * 鉴权身份过期通知回调
     */
    void onPririDexAuthIdentityExpired();
}
