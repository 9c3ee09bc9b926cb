/*
 * Defines the common contract for push handlers. Each subclass names the data key of its body and
 * handles the payload, and the base records an auto-login recovery time based on the subclass
 * flag.
 */
package com.belrozo.videobox.push.strategy;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.belrozo.videobox.ZMFirebaseMessagingService;

import java.io.Serializable;

import us.zoom.proguard.PushPayload;

public abstract class  ZMPushBaseStrategy implements Serializable {

    /**
     * @return the key of this strategy's body in the server push data
     */
    public abstract String getServerPushTag();

    /**
     * Handles a push message.
     */
    public abstract void execute(Context context, PushPayload pushPayload, RemoteMessage remoteMessage);

    protected boolean isNeedRecoveryToAutoLogin() {
        return false;
    }


    /**
     * Passes 0 when the subclass needs recovery and the current time otherwise.
     */
    public void checkIsNeedRecoveryToAutoLogin() {
        ZMFirebaseMessagingService.setAutoLoginRecoveryTime(isNeedRecoveryToAutoLogin() ? 0 :
                System.currentTimeMillis());
    }

    public void init() {

    }
}
