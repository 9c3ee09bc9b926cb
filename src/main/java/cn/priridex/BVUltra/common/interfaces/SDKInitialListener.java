package cn.priridex.BVUltra.common.interfaces;

/** PririDexSDKUtils reports the SDK start-up: onTick with the account details once ready, onFinish at the end. */
public interface SDKInitialListener {
    void onTick(boolean success, String s1, String s2, String s3, String s4, String s5);

    void onFinish();

    /** A meeting started from this screen has ended. */
    default void onMeetingFinished() {
    }

    /** A meeting started from this screen is running. */
    default void inMeetingStatus() {
    }
}
