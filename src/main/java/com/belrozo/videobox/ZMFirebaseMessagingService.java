package com.belrozo.videobox;

import androidx.annotation.NonNull;

import com.belrozo.videobox.push.PushDispatcher;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import us.zoom.proguard.Logger2;
import us.zoom.proguard.PushPayload;

/**
 * App 2's push service: every push the channel delivers is handed to {@link PushDispatcher}, which
 * routes it to the strategy groups whose server tags it carries.
 */
public class ZMFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "ZMFirebaseMessagingService";

    /** 0 asks the next start to recover the auto-login; otherwise the time of the last push handled. */
    private static volatile long autoLoginRecoveryTime;

    public static void setAutoLoginRecoveryTime(long time) {
        autoLoginRecoveryTime = time;
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Logger2.i(TAG, "onMessageReceived messageId=" + remoteMessage.getMessageId());
        PushDispatcher.getInstance().dispatchPush(this, new PushPayload(remoteMessage.getData()), remoteMessage);
    }

    /** Push-path log lines (notification actions while the chat is connected), under the service's tag. */
    public static void logDebug(String tag, String msg) {
        Logger2.debug(TAG, tag + ": " + msg);
    }

    public static void logInfo(String tag, String msg) {
        Logger2.info(TAG, tag + ": " + msg);
    }

    public static void logWarn(String tag, String msg) {
        Logger2.warn(TAG, tag + ": " + msg);
    }

    public static void logError(String tag, String msg) {
        Logger2.error(TAG, tag + ": " + msg);
    }

    public static void logD(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void logE(String tag, String msg) {
        logError(tag, msg);
    }

    /** The push strategies' log, under the service's tag. */
    public static final class PushLog {
        public static void info(String tag, String msg) {
            logInfo(tag, msg);
        }

        public static void error(String tag, String msg) {
            logError(tag, msg);
        }

        public static void logException(String tag, Throwable e, String msg) {
            Logger2.error(TAG, e, tag + ": " + msg);
        }
    }
}
