package com.belrozo.videobox.push

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import us.zoom.proguard.Logger2
import us.zoom.proguard.PushPayload

/**
 * Chat pushes. Its strategies are the chat engine's; a push that no group claimed comes to
 * [handleChatDefaultPush].
 */
class ZMPushChatStrategyGroup : ZMPushBaseStrategyGroup() {
    companion object {
        private const val LOG_TAG = "ZMPushChatStrategyGroup"
    }

    override fun init() {
        serverPushTagList.clear()
        strategyList.clear()
    }

    fun handleChatDefaultPush(context: Context, messageData: PushPayload, remoteMessage: RemoteMessage) {
        Logger2.i(LOG_TAG, "handleChatDefaultPush: no handler for messageId=${remoteMessage.messageId}, keys=${messageData.dataMap.keys}")
    }
}
