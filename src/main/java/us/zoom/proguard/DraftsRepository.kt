package us.zoom.proguard

import com.belrozo.videobox.ptapp.ZMsgProtos
import us.zoom.zmsg.ptapp.mgr.DraftMessageMgr

/** The messenger's drafts and scheduled messages, read from and changed in the engine's draft manager. */
class DraftsRepository(private val messenger: Messenger) {
    private fun manager(): DraftMessageMgr? = messenger.zoomMessenger?.draftMessageMgr

    fun getDrafts(): List<ZMsgProtos.DraftItemInfo> = manager()?.allDrafts.orEmpty()

    fun getScheduledMessages(): List<ZMsgProtos.DraftItemInfo> = manager()?.scheduledMessages.orEmpty()

    fun getDraft(draftId: String?): ZMsgProtos.DraftItemInfo? = manager()?.getMessageDraftSync(draftId)

    fun deleteDraft(draftId: String?): Boolean = manager()?.deleteMessageDraft(draftId) == true

    fun deleteScheduledMessage(draftId: String?): Boolean = manager()?.deleteScheduledMessage(draftId) == true

    /** Makes the scheduled message a draft again. */
    fun cancelSchedule(draftId: String?): Boolean = manager()?.cancelScheduledMessage(draftId) == true

    /** Schedules the draft (or moves the scheduled message) to [time] ms. */
    fun schedule(draftId: String?, time: Long): Boolean = manager()?.scheduleMessageDraft(draftId, time) == true
}

/** What the drafts pages need to know of the chats the drafts are for. */
class DraftSessionRepository(private val messenger: Messenger) {
    /** Whether the engine still has the chat. */
    fun hasSession(sessionId: String?): Boolean = messenger.isSessionAvailable(sessionId)

    /** Whether the draft's thread is still in the chat (a draft outside a thread always is). */
    fun hasThread(sessionId: String?, threadId: String?): Boolean {
        if (threadId.isNullOrEmpty()) {
            return true
        }
        val session = messenger.zoomMessenger?.getSessionById(sessionId) ?: return false
        return session.getMessageById(threadId) != null
    }

    /** A channel's title, else whom the chat is with (its session id). */
    fun getSessionName(sessionId: String?): String {
        val id = sessionId.orEmpty()
        if (id.isNotEmpty() && messenger.zoomMessenger?.isGroupSession(id) == true) {
            val title = us.zoom.zimmsg.module.ZimMsgModule.getInstance().getGroupTitle(AppContextHolder.getContext(), id)
            if (!title.isNullOrEmpty()) {
                return title
            }
        }
        return id
    }
}

/** The account's settings for drafts: whether I may chat and schedule messages. */
class DraftConfigStore(private val messenger: Messenger) {
    fun isScheduleEnabled(): Boolean = ScheduleFeature.isScheduleEnabled(messenger)

    /** Whether a draft of the chat may be edited and sent (the chat is there and chatting is allowed). */
    fun canChat(sessionId: String?): Boolean =
        !sessionId.isNullOrEmpty() && messenger.isSessionAvailable(sessionId) && BuddyProfileLauncher.isAllowed(sessionId)
}

/** Whether the account may schedule messages (the engine's setting). */
object ScheduleFeature {
    @JvmStatic
    fun isScheduleEnabled(messenger: Messenger): Boolean = messenger.zoomMessenger?.isScheduledMessageEnabled == true
}

/** The longest text a message (or a draft sent as one) to a chat may have. */
object DraftLengthLimit {
    @JvmStatic
    fun getMaxLength(messenger: Messenger, sessionId: String?): Int = SendPolicy.DEFAULT_MAX_LENGTH
}

typealias MessageLengthUtil = DraftLengthLimit

/** Whether I may chat in a chat, and why not; the name the scheduled page calls [BuddyProfileLauncher] by. */
typealias ChatLimitUtil = BuddyProfileLauncher

/** The repositories of the drafts pages, for a chat module's messenger. */
object DraftsRepositoryProvider {
    @JvmStatic
    fun from(messenger: Messenger): us.zoom.zimmsg.draft.DraftModule = us.zoom.zimmsg.draft.DraftModule.forMessenger(messenger)
}

/** The messenger the scheduled page sends and opens chats through. */
object MessengerRepositoryProvider {
    @JvmStatic
    fun create(messenger: Messenger): Messenger = messenger
}
