package com.belrozo.videobox;

/**
 * Whether this code runs inside the embedded meeting SDK rather than as the client app. App 2 is the
 * client: the SDK build is a different product, so this is never SDK mode.
 */
public final class SdkModeHelper {
    private SdkModeHelper() {
    }

    public static boolean isSDKMode() {
        return false;
    }
}
