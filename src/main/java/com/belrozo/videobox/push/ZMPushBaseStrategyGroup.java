package com.belrozo.videobox.push;

import android.content.Context;

import com.belrozo.videobox.push.strategy.ZMPushBaseStrategy;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.PushPayload;

/**
 * A group of push strategies of one business. {@link #init()} fills serverPushTagList and
 * strategyList in step, so the tag at a position belongs to the strategy at that position.
 */
public abstract class ZMPushBaseStrategyGroup {
    protected final List<String> serverPushTagList = new ArrayList<>();
    protected final List<ZMPushBaseStrategy> strategyList = new ArrayList<>();

    public abstract void init();

    public List<String> getServerPushTagList() {
        return serverPushTagList;
    }

    /** Hands the push to the first strategy of the group whose tag it carries. */
    public void handlePush(Context context, PushPayload messageData, RemoteMessage remoteMessage) {
        for (ZMPushBaseStrategy strategy : strategyList) {
            if (messageData.hasServerPushTag(strategy.getServerPushTag())) {
                strategy.checkIsNeedRecoveryToAutoLogin();
                strategy.execute(context, messageData, remoteMessage);
                return;
            }
        }
    }
}
