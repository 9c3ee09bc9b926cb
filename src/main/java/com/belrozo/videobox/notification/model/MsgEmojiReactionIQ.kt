/*
 * Carries one emoji reaction to a message, which adds the reaction by default; chatType is derived
 * from sessionId on each read.
 */
package com.belrozo.videobox.notification.model

import us.zoom.proguard.MessageNavigator

data class MsgEmojiReactionIQ (
    val from: String,
    val sessionId: String,
    val msgTimestamp: Long,
    val msgId: String,
    val emojiStr: String = "\ud83d\udc4d",
    val opType: OpType = OpType.ADD,
    val custom: Boolean = false,
    val resource: String = "",
    val extInfo: String? = null,
) {
    /**
     * Declared in the body, so tag is left out of equals, hashCode, toString and copy.
     */
    private var tag: String? = null
    val chatType get() = if (MessageNavigator.isGroupSession(sessionId)) "groupchat" else "chat"
    fun getTag() = tag
    fun setTag(tag: String?) { this.tag = tag }

    enum class OpType {
        ADD, REMOVE
    }
}
