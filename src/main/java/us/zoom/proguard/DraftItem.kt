package us.zoom.proguard

import com.belrozo.videobox.ptapp.ZMsgProtos

/**
 * A row of the drafts and scheduled-messages lists: the text, the title of the chat it is for, and the draft's
 * id, chat, thread and time (the last edit of a draft, the send time of a scheduled message).
 */
data class DraftItem(
    val draft: String,
    val sessionName: String,
    val draftId: String? = null,
    val sessionId: String? = null,
    val threadId: String? = null,
    val time: Long = 0,
) {
    companion object {
        /** The row of the engine's draft; [scheduled] takes its send time, else its last edit. */
        @JvmStatic
        fun from(info: ZMsgProtos.DraftItemInfo, sessionName: String, scheduled: Boolean): DraftItem =
            DraftItem(
                draft = info.draft,
                sessionName = sessionName,
                draftId = info.draftId,
                sessionId = info.sessionId,
                threadId = info.threadId.ifEmpty { null },
                time = if (scheduled) info.scheduledTime else info.lastEditTime,
            )
    }
}
