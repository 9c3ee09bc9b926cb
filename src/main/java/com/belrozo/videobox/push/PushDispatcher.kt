/*
 * Routes an incoming push to strategy groups by server push tag: every factory entry whose tag
 * list has a tag present in the payload handles the message, and the chat group's default handler
 * runs only when none matched.
 */
package com.belrozo.videobox.push

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.belrozo.videobox.push.type.ZMPushHandleFactoryType
import us.zoom.proguard.PushPayload as MessageData
import us.zoom.proguard.StringUtils

class PushDispatcher private constructor() {

    companion object {
        private val instance = InstanceHolder.instance

        @JvmStatic
        fun getInstance(): PushDispatcher {
            return instance
        }
    }

    fun dispatchPush(context:Context, messageData: MessageData, remoteMessage: RemoteMessage) {
        var deliver = false
        for (entry in ZMPushHandleFactoryType.entries) {
            val serverPushTagList = entry.strategyGroup.getServerPushTagList()
            for (tag in serverPushTagList) {
                if (!StringUtils.isEmpty(tag)) {
                    if (messageData.hasServerPushTag(tag)) {
                        entry.strategyGroup.handlePush(context, messageData, remoteMessage)
                        deliver = true
                        // Ends only the tag loop, so a group handles the message once, but later
                        // entries can still match and handle it too.
                        break
                    }
                }
            }
        }
        if (!deliver) {
            (ZMPushHandleFactoryType.CHAT.strategyGroup as? ZMPushChatStrategyGroup)
                ?.handleChatDefaultPush(context, messageData, remoteMessage)
        }

    }

    private object InstanceHolder {
        val instance = PushDispatcher()
    }
}
