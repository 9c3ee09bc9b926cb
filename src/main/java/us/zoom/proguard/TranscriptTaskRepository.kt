package us.zoom.proguard

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.zphone.zpbx.chatmail.CmmChatMailManager

/** Sends edits of a chat-mail message's transcript task (its text, status, thumbs) to the engine. */
object TranscriptTaskRepository {
    /** False when an id is missing or the group has no session; the engine reports the result to the session sink. */
    @JvmStatic
    fun updateTask(chatmailId: String?, task: PhoneProtos.CmmSIPCallTranscriptTaskProto, groupId: String?): Boolean {
        if (chatmailId.isNullOrEmpty() || groupId.isNullOrEmpty()) return false
        val session = CmmChatMailManager.instance.getSession(groupId) ?: return false
        val param = PhoneProtos.CmmEditChatMailTranscriptTaskParamProto.newBuilder()
            .setChatmailId(chatmailId)
            .setTask(task)
            .build()
        return session.requestEditChatMailTranscriptTask(param)
    }
}
