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
}
