package us.zoom.proguard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A meeting reminder notification's chat: the session and thread a reply goes to, the reply
 * template it offers, and the sender's details an offline reply carries.
 */
@Parcelize
data class MeetingReminderMsgBean(
    val sessionId: String,
    val threadId: String?,
    val templateText: String?,
    val userId: String?,
    val senderName: String?,
    val senderPicUrl: String?,
    val type: Int,
    val extra: String?,
) : Parcelable
