/*
 * Acts as the single process-wide front for chat-mail groups, forwarding almost every query and
 * command to the session service fetched from the PBX module on each call. When that module or
 * service is absent, each forwarding method yields false, null or 0 instead of failing. It also
 * keeps a cached group draft, shared by getDraft, createDraft and reset and cleared by a
 * successful drafted response. A list of group listeners is notified of group and draft changes.
 * initialize must run before responses can clear the draft, and release or destroy undo that
 * registration.
 */
package us.zoom.zphone.zpbx.chatmail

import com.belrozo.videobox.ptapp.PhoneProtos
import kotlin.ReplaceWith
import kotlin.jvm.JvmStatic
import us.zoom.proguard.ChatMailGroupListener
import us.zoom.proguard.PBXModuleProvider
import us.zoom.zphone.zpbx.server.CmmMediaFileService

class CmmChatMailManager private constructor() {
    companion object {
        const val TAG = "CmmPBXChatMailManager"

        const val EVENT_GROUP_ADDED = 1001
        const val EVENT_GROUP_REMOVED = 1002
        const val EVENT_DRAFT_CHANGED = 1003

        /**
         * Created once, under a lock, on first access; every later read returns the same object.
         */
        @JvmStatic
        val instance: CmmChatMailManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CmmChatMailManager() }

        /** The same process-wide instance, created on first use (the chat-mail pages' form). */
        @JvmStatic
        fun getLazyInstance(): CmmChatMailManager = instance
    }

    /**
     * Cached draft: filled by getDraft or by a non-null createDraft, and set back to null by reset
     * or by a successful onGroupDrafted response.
     */
    private var draft: CmmChatMailGroupDraft? = null

    /**
     * Receives responses only between initialize, which registers it, and release, which
     * unregisters it.
     */
    private val responseSink = object : CmmChatMailResponseSinkUI.DefaultResponseListener() {
        override fun onGroupDrafted(success: Boolean, errorCode: Int, groupId: String) {
            // A successful response consumes the cached draft
            if (success) {
                draft = null
            }
        }
    }

    /**
     * Group listeners in registration order; addListener2 keeps each listener at most once.
     */
    private val listeners = ArrayList<ChatMailGroupListener>()

    /**
     * Looked up anew on each call, so a module that appears or disappears later is picked up
     * without re-initialising.
     */
    private fun getService(): CmmChatMailSessionService? =
        PBXModuleProvider.getInstance().getPbxModule()?.getChatMailSessionService()

    /**
     * Registers the service's event sink, starts the media file service's sink and attaches the
     * draft response listener; pair each call with release.
     */
    fun initialize() {
        getService()?.registerEventSink()
        getMediaFileService()?.startEventSink()
        CmmChatMailResponseSinkUI.getInstance().addListener(responseSink)
    }

    /**
     * Discards the service-side draft, then the cache, then tells listeners. A listener calling
     * getDraft in onDraftReset therefore finds the cache empty and asks the service again.
     */
    fun reset() {
        getService()?.discardDraft()
        draft = null
        listeners.forEach { it.onDraftReset() }
    }

    fun release() {
        getService()?.removeEventSink()
        getMediaFileService()?.stopEventSink()
        CmmChatMailResponseSinkUI.getInstance().removeListener(responseSink)
    }

    @Deprecated("Use recoverAllGroup() instead", ReplaceWith("recoverAllGroup()"))
    fun recoverGroups(): Boolean = getService()?.reCoverAllGroup() ?: false

    @Deprecated("Use deleteAllGroup() instead", ReplaceWith("deleteAllGroup()"))
    fun deleteAllGroup2(): Boolean = getService()?.deleteAllGroup() ?: false

    @Deprecated("Use deleteAllTrashGroup() instead", ReplaceWith("deleteAllTrashGroup()"))
    fun deleteAllTrashGroup2(): Boolean = getService()?.deleteAllTrashGroup() ?: false

    fun isReady(): Boolean = getService()?.isReady() ?: false

    fun isEnabled(): Boolean = getService()?.isEnabled() ?: false

    fun isUpdating(): Boolean = getService()?.isUpdating() ?: false

    /**
     * Unregisters first through release, then tears down every sink the response sink UI holds.
     */
    fun destroy() {
        release()
        CmmChatMailResponseSinkUI.getInstance().destroyAllSink()
    }

    /**
     * False both when the group is unknown and when no service is available.
     */
    fun hasGroup(groupId: String): Boolean = getService()?.getChatMailGroup(groupId) != null

    fun getGroupList(): List<PhoneProtos.CmmChatMailGroupProto>? = getService()?.getGroupList()

    fun getGroupProto(groupId: String?): PhoneProtos.CmmChatMailGroupProto? = getService()?.getChatMailGroup(groupId)

    fun getSession(groupId: String): CmmChatMailSession? = getService()?.createSession(groupId)

    fun getSessionById(groupId: String): CmmChatMailSession? = getService()?.getChatMailSession(groupId)

    fun getMediaFileService(): CmmMediaFileService? = getService()?.getMediaFileService()

    /**
     * Returns 0 when there is no service, which callers cannot tell apart from a status of 0
     * reported by the service.
     */
    fun getStatus(): Int = getService()?.getStatus() ?: 0

    fun addSessionListener(listener: CmmChatMailSessionServiceSinkUI.SinkListener) {
        CmmChatMailSessionServiceSinkUI.getInstance().addListener(listener)
    }

    fun removeSessionListener(listener: CmmChatMailSessionServiceSinkUI.SinkListener) {
        CmmChatMailSessionServiceSinkUI.getInstance().removeListener(listener)
    }

    /**
     * The contains check keeps a repeated registration from causing duplicate callbacks.
     */
    fun addListener2(listener: ChatMailGroupListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener2(listener: ChatMailGroupListener) {
        listeners.remove(listener)
    }

    fun syncGroup(groupId: String) {
        getService()?.queryGroupMember(groupId)
    }

    fun onGroupAdded(groupId: String) {
        listeners.forEach { it.onGroupAdded(groupId) }
    }

    fun onGroupRemoved(groupId: String) {
        listeners.forEach { it.onGroupRemoved(groupId) }
    }

    /**
     * Returns the cached draft if there is one. Otherwise it asks the service and caches whatever
     * comes back, null included, so after a null the next call asks the service again.
     */
    fun getDraft(): CmmChatMailGroupDraft? {
        return draft ?: getService()?.getDraft().also {
            draft = it
        }
    }

    /**
     * Only a non-null draft replaces the cache and triggers onDraftCreated; a failed creation
     * leaves the previous cache untouched.
     */
    fun createDraft(generateMediaFilePath: Boolean = true): CmmChatMailGroupDraft? {
        return getService()?.createDraft(generateMediaFilePath).also {
            if (it != null) {
                draft = it
                listeners.forEach { listener -> listener.onDraftCreated() }
            }
        }
    }

    fun updateGroup(update: PhoneProtos.CmmChatMailGroupUpdateParam): Boolean = getService()?.updateChatMailGroup(update) ?: false

    fun deleteGroup(groupId: String): Boolean = getService()?.deleteChatMailGroup(groupId) ?: false

    fun deleteGroups(groupIds: MutableList<String>): Boolean = getService()?.deleteChatMailGroup(groupIds) ?: false

    fun trashGroups(groupIds: MutableList<String>): Boolean = getService()?.deleteChatMailGroup(groupIds) ?: false

    /**
     * Needs at least one user id and a non-empty chatmail id; otherwise it returns false without
     * calling the service.
     */
    fun shareGroup(shareUserIds: MutableList<String>?, chatmailId: String?, isPrivate: Boolean): Boolean {
        if (!shareUserIds.isNullOrEmpty() && !chatmailId.isNullOrEmpty()) {
            return getService()?.shareChatMailToNewGroup(shareUserIds, chatmailId, isPrivate) ?: false
        }
        return false
    }

    fun saveDraft(draft: CmmChatMailGroupDraft): Boolean = getService()?.createChatMailGroup(draft) ?: false

    fun containsJids(jids: List<String>): Boolean = getService()?.validateGroupMembers(jids) ?: false

    fun getGroupName(chatmailGroupId: String): String? = getService()?.queryChatMailGroupByID(chatmailGroupId)

    /**
     * False when there is no service, no such group, or the group is not alive.
     */
    fun isGroupAvailable(groupId: String): Boolean = getService()?.getChatMailGroup(groupId)?.isAlive ?: false

    /** A new session of the group (getSession() gives the service's, made on first use too). */
    fun createSession(groupId: String): CmmChatMailSession? = getService()?.createSession(groupId)

    /** Sends the group draft: the service creates the group with its recording. */
    fun sendGroupDraft(draft: CmmChatMailGroupDraft): Boolean = saveDraft(draft)

    /** Tells the list pages that the group's message draft was saved. */
    fun notifyDraftUpdated(groupId: String) {
        // Listeners are called synchronously, in registration order, on the caller's thread.
        listeners.forEach { it.onDraftUpdated(groupId) }
    }

    /** Tells the list pages that the group's message draft was discarded. */
    fun notifyDraftDeleted(groupId: String) {
        listeners.forEach { it.onDraftDeleted(groupId) }
    }
}
