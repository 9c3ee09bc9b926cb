/*
 * Models one chat-mail group as a deletable list item. The nested factory builds it either from a
 * group protobuf or as an empty draft. After that, callers read and change its state through the
 * getters and setters. The member list is owned privately: it is copied on every read, and its
 * contents are replaced in place on write. The DeletableListItem hooks derive their answers from
 * this state: creation time, deletion time, sort time, deletion permission and pending status. The
 * ownership check asks the messenger module for the current user on each call.
 */
package us.zoom.zphone.zpbx.chatmail

import com.belrozo.videobox.ptapp.PhoneProtos

import java.util.Locale

import us.zoom.proguard.DeletableListItem
import us.zoom.proguard.JidUtils
import us.zoom.proguard.StringUtils
import us.zoom.proguard.ZoomBuddy
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger
import us.zoom.zimmsg.module.ZimMsgModule

class ChatMailGroup : DeletableListItem {
    companion object {
        /**
         * One shared factory instance, so callers write ChatMailGroup.Factory.fromProto(...) or
         * ChatMailGroup.Factory.createDraft().
         */
        val Factory = ChatMailGroupFactory()
    }

    private var id: String = ""
    private var groupName: String = ""
    private var ownerUserId: String = ""
    private var lastChatmailTime: Long = 0L
    private var isRead: Boolean = true
    private var followUpType: Int = 0
    private val members: MutableList<CmmChatMailGroupMemberBean> = mutableListOf()
    private var isDeletePending: Boolean = false
    private var isChangeStatusPending: Boolean = false
    private var needRequestSyncData: Boolean = false
    private var isPrivate: Boolean = false
    private var isDeleted: Boolean = false
    private var isTrashed: Boolean = false
    /**
     * Starts as true and stays true when the proto carries no isAlive field, because fromProto
     * only overwrites it when hasIsAlive() reports the field as present.
     */
    private var isAlive: Boolean = true
    private var hasDraft : Boolean = false
    private var deletedTime: Long = 0L

    /**
     * Only createDraft sets this to true; fromProto always resets it to false, so groups built
     * from a proto are never drafts.
     */
    private var isDraft: Boolean = false

    override fun getId(): String {
        return id
    }

    override fun getCreateTime(): Long {
        // The list's creation time is the time of the last chat mail, so ordering by creation
        // follows the latest activity rather than when the group was made.
        return getLastChatmailTime()
    }

    override fun getDeleteTime(): Long {
        return getDeletedTime()
    }

    // Drafts always sort as the newest entry.
    override fun getSortTime(): Long {
        // The clock is read on every call, so a draft compares later than any group whose last
        // chat-mail time is in the past; for example, 1000 against the current epoch milliseconds.
        return if (isDraft) System.currentTimeMillis()
        else getLastChatmailTime()
    }

    override fun isAllowDelete(): Boolean {
        // Deletion is allowed only for groups whose owner id matches the signed-in user, as
        // decided by isOwnedByMe.
        return isOwnedByMe()
    }

    override fun isChangeStatusPending(): Boolean {
        return getIsChangeStatusPending()
    }

    fun getActiveMembers(): List<CmmChatMailGroupMemberBean> {
        // Builds a new list from the copy returned by getMembers and keeps only entries whose
        // isRemoved flag is false.
        return getMembers().filter { !it.isRemoved }
    }


    fun getDeletedTime(): Long {
        return deletedTime
    }

    fun getFollowUpType(): Int {
        return followUpType
    }

    fun getGroupName2(): String {
        return groupName
    }

    fun getHasDraft(): Boolean {
        return hasDraft
    }

    fun getIsAlive(): Boolean {
        return isAlive
    }

    fun getIsChangeStatusPending(): Boolean {
        return isChangeStatusPending
    }

    fun getIsDeletePending(): Boolean {
        return isDeletePending
    }

    fun getIsDeleted(): Boolean {
        return isDeleted
    }

    fun getIsDraft(): Boolean {
        return isDraft
    }

    fun getIsPrivate(): Boolean {
        return isPrivate
    }

    fun getIsRead(): Boolean {
        return isRead
    }

    fun getIsTrashed(): Boolean {
        return isTrashed
    }

    fun getLastChatmailTime(): Long {
        return lastChatmailTime
    }

    fun getMembers(): List<CmmChatMailGroupMemberBean> {
        // Returns a copy, so callers cannot add to or remove from the group's own member list
        // through the result.
        return members.toList()
    }

    fun getNeedRequestSyncData(): Boolean {
        return needRequestSyncData
    }

    fun getOwnerUserId2(): String {
        return ownerUserId
    }

    // Case-insensitive comparison of the owner with the current user.
    fun isOwnedByMe(): Boolean {
        // Returns false when the messenger module has no messenger instance.
        val zoomMessenger: ZoomMessenger = ZimMsgModule.getInstance().zoomMessenger ?: return false
        val myself: ZoomBuddy? = zoomMessenger.myself
        val myJid = JidUtils.getUserId(myself?.jid)?.lowercase(Locale.ROOT)
        val ownerJid = ownerUserId.lowercase(Locale.ROOT)
        return StringUtils.isSameString(ownerJid, myJid)
    }

    fun setGroupName(groupName: String) {
        this.groupName = groupName
    }

    fun setId(id: String) {
        this.id = id
    }

    fun setOwnerUserId(ownerUserId: String) {
        this.ownerUserId = ownerUserId
    }

    fun setIsDeletePending(isDeletePending: Boolean) {
        this.isDeletePending = isDeletePending
    }

    fun setIsDeleted(isDeleted: Boolean) {
        this.isDeleted = isDeleted
    }

    fun setIsDraft(isDraft: Boolean) {
        this.isDraft = isDraft
    }

    fun setIsPrivate(isPrivate: Boolean) {
        this.isPrivate = isPrivate
    }

    fun setIsRead(isRead: Boolean) {
        this.isRead = isRead
    }

    fun setIsTrashed(isTrashed: Boolean) {
        this.isTrashed = isTrashed
    }

    fun setNeedRequestSyncData(needRequestSyncData: Boolean) {
        this.needRequestSyncData = needRequestSyncData
    }

    fun setFollowUpType(followUpType: Int) {
        this.followUpType = followUpType
    }

    fun setLastChatmailTime(lastChatmailTime: Long) {
        this.lastChatmailTime = lastChatmailTime
    }

    fun setIsChangeStatusPending(isChangeStatusPending: Boolean) {
        this.isChangeStatusPending = isChangeStatusPending
    }

    fun setMembers(members: List<CmmChatMailGroupMemberBean>) {
        // Clears the list and then copies the elements in, so later changes to the caller's list
        // do not affect this group.
        this.members.clear()
        this.members.addAll(members)
    }

    fun setIsAlive(isAlive: Boolean) {
        this.isAlive = isAlive
    }

    fun addMember(member: CmmChatMailGroupMemberBean) {
        // Appends without checking for duplicates, so adding the same member twice stores it
        // twice.
        this.members.add(member)
    }

    fun setHasDraft(hasDraft: Boolean) {
        this.hasDraft = hasDraft
    }

    fun setDeletedTime(deletedTime: Long) {
        this.deletedTime = deletedTime
    }

    class ChatMailGroupFactory {

        /**
         * Fields read without a has-check are always copied. The optional fields further down are
         * applied only when the proto marks them as present; otherwise the defaults declared above
         * remain.
         */
        fun fromProto(proto: PhoneProtos.CmmChatMailGroupProto): ChatMailGroup {
            val chatMailGroup = ChatMailGroup()
            chatMailGroup.setId(proto.id)
            chatMailGroup.setGroupName(proto.groupName)
            chatMailGroup.setOwnerUserId(proto.ownerUserId)
            chatMailGroup.setLastChatmailTime(proto.lastChatmailTime)
            chatMailGroup.setIsRead(proto.isRead)
            chatMailGroup.setFollowUpType(proto.followUpType)

            chatMailGroup.setMembers(
                proto.membersList.map {
                    CmmChatMailGroupMemberBean.fromProto(it)
                }.toList()
            )
            chatMailGroup.setIsDeletePending(proto.isDeletePending)
            chatMailGroup.setIsChangeStatusPending(proto.isChangeStatusPending)

            if (proto.hasNeedRequestSyncData()) {
                chatMailGroup.setNeedRequestSyncData(proto.needRequestSyncData)
            }
            if (proto.hasIsPrivate()) {
                chatMailGroup.setIsPrivate(proto.isPrivate)
            }
            if (proto.hasIsDeleted()) {
                chatMailGroup.setIsDeleted(proto.isDeleted)
            }
            if (proto.hasIsTrashed()) {
                chatMailGroup.setIsTrashed(proto.isTrashed)
            }
            if (proto.hasIsAlive()) {
                chatMailGroup.setIsAlive(proto.isAlive)
            }

            if(proto.hasHasDraft()) {
                chatMailGroup.setHasDraft(proto.hasDraft)
            }
            if(proto.hasDeletedTime()) {
                chatMailGroup.setDeletedTime(proto.deletedTime)
            }

            chatMailGroup.setIsDraft(false)
            return chatMailGroup
        }

        /**
         * The draft has an empty id, name and owner and the default flags. Because isDraft is
         * true, its sort time is the current time.
         */
        fun createDraft(): ChatMailGroup {
            return ChatMailGroup().apply {
                this.setIsDraft(true)
            }
        }
    }

}
