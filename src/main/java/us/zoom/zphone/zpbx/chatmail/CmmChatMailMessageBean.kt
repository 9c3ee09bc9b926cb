/*
 * Models one chat-mail message as a data value, built from a PhoneProtos message proto by
 * fromProto, which falls back to a per-field default whenever the proto lacks that field. The
 * constructor fields drive equality, hashing and copy. The body adds derived values, forwarding
 * aliases and a mutable transcribing flag that stays outside equality. isSelf is fixed at
 * construction by asking the CmmSIPMessageManager singleton for the self JID, so that manager must
 * be reachable before any bean is created, including through copy.
 */
package us.zoom.zphone.zpbx.chatmail

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.ChatMailCallInfo
import us.zoom.zphone.zpbx.CmmSIPMessageManager

/**
 * Most defaults are empty, zero or false, but isRead, allowPlay, allowDownload, allowDelete and
 * isAlive default to true. A bare CmmChatMailMessageBean() is therefore a read, alive message that
 * allows every action.
 */
data class CmmChatMailMessageBean(
    val id: String = "",
    val groupId: String = "",
    val jid: String = "",
    val mediaFile: ChatMailCallInfo? = null,
    val isDeleted: Boolean = false,
    val isPrivate: Boolean = false,
    val level: Int = 0,
    val isRead: Boolean = true,
    val followUpType: Int = 0,
    val isEnableTrans: Boolean = false,
    val createTime: Long = 0,
    val modifyTime: Long = 0,
    val allowPlay: Boolean = true,
    val allowDownload: Boolean = true,
    val allowDelete: Boolean = true,
    val isDeletePending: Boolean = false,
    val isChangeStatusPending: Boolean = false,
    val senderName: String = "",
    val transcript: String = "",
    val transcriptStatus: Int = 0,
    val remoteTranscriptStatus: Int = 0,
    val transcriptLang: String = "",
    val originalSenderName: String = "",
    val originalGroupId: String = "",
    val originalGroupName: String = "",
    val originalCreateTime: Long = 0,
    val member: CmmChatMailGroupMemberBean? = null,
    val isShared: Boolean = false,
    // trashed
    val isTrashed: Boolean = false,
    // mask pii
    val maskPIIFlag: Int = 0,
    // transcript
    var transcriptTask: PhoneProtos.CmmSIPCallTranscriptTaskProto? = null,
    val isAlive: Boolean = true,
    val deletedTime: Long = 0
) {
    /**
     * This is declared in the body, so equals, hashCode, toString and copy ignore it. A copy()
     * always starts with it false.
     */
    var _transcribing = false
    /**
     * This is computed once per instance, when the constructor runs. Because copy() runs the
     * constructor again, a copy takes the self JID current at copy time.
     */
    val isSelf: Boolean = jid == CmmSIPMessageManager.getInstance().getSelfJid()
    /**
     * For example, followUpType 2 gives true, while the default 0 gives false.
     */
    val isFollowUpRequired: Boolean
        get() = followUpType == 2

    // The names the thread page reads the fields under.
    val messageId: String get() = id
    /**
     * These aliases are plain getters over the constructor fields. They add no state and always
     * match the field they name.
     */
    val messageIdAlias: String get() = id
    val groupIdAlias: String get() = groupId
    /** The thread (chat-mail group) the message belongs to. */
    val sessionId: String get() = groupId
    /** The sender's JID. */
    val senderId: String get() = jid
    /** The sender's phone-system extension, or empty when the sender is unknown. */
    val peerNumber: String get() = member?.extensionNumber ?: ""
    /**
     * This returns the same ChatMailCallInfo instance that the bean holds.
     */
    val mediaFile2: ChatMailCallInfo? get() = mediaFile
    val memberAlias: CmmChatMailGroupMemberBean? get() = member
    val createTimeAlias: Long get() = createTime
    val modifyTimeAlias: Long get() = modifyTime
    val deletedTimeAlias: Long get() = deletedTime
    val originalCreateTimeAlias: Long get() = originalCreateTime
    val originalSenderNameAlias: String get() = originalSenderName
    val originalGroupNameAlias: String get() = originalGroupName
    val transcriptAlias: String get() = transcript
    val transcriptStatusAlias: Int get() = transcriptStatus
    /**
     * transcriptTask is a var, so this alias shows any later reassignment. That reassignment also
     * changes equality, because the field is part of the constructor.
     */
    val transcriptTaskAlias: PhoneProtos.CmmSIPCallTranscriptTaskProto? get() = transcriptTask
    val isTrashedFlag: Boolean get() = isTrashed
    val isSharedFlag: Boolean get() = isShared
    val isReadFlag: Boolean get() = isRead
    val isDeletedFlag: Boolean get() = isDeleted
    val isEnableTransFlag: Boolean get() = isEnableTrans
    val isPrivateFlag: Boolean get() = isPrivate
    /**
     * Beans made by fromProto never read this from the proto, so for them it keeps its default of
     * true.
     */
    val allowDownloadFlag: Boolean get() = allowDownload

    /** Whether the message's transcription is shown now (kept with the bean, not compared). */
    var isTranscribing: Boolean
        get() = _transcribing
        set(value) {
            // This writes the same backing field as _transcribing, so both names always agree.
            _transcribing = value
        }

    companion object {
        /**
         * Each field is copied only when the proto reports it present. Otherwise it gets the value
         * the constructor would use by default. For example, a proto without isRead yields isRead
         * = true.
         */
        fun fromProto(message: PhoneProtos.CmmChatMailMessageProto): CmmChatMailMessageBean {
            return CmmChatMailMessageBean(
                id = if (message.hasId()) message.id else "",
                groupId = if (message.hasGroupId()) message.groupId else "",
                jid = if (message.hasJid()) message.jid else "",
                mediaFile = if (message.hasMediaFile()) {
                    // This builds an empty ChatMailCallInfo and then fills it from the proto's
                    // media file, rather than passing the proto to the builder.
                    ChatMailCallInfo.Builder().build().also { it.updateFromProto(message.mediaFile) }
                } else {
                    // A message without a media file keeps mediaFile null, so mediaFile2 is null
                    // too.
                    null
                },
                isDeleted = if (message.hasIsDeleted()) message.isDeleted else false,
                isPrivate = if (message.hasIsPrivate()) message.isPrivate else false,
                level = if (message.hasLevel()) message.level else 0,
                isRead = if (message.hasIsRead()) message.isRead else true,
                followUpType = if (message.hasFollowUpType()) {
                    // The raw integer is kept as is, and only isFollowUpRequired interprets it.
                    message.followUpType
                } else {
                    // A missing follow-up type becomes 0, so isFollowUpRequired reads false.
                    0
                },
                isEnableTrans = if (message.hasIsEnableTrans()) message.isEnableTrans else false,
                createTime = if (message.hasCreateTime()) message.createTime else 0,
                modifyTime = if (message.hasModifyTime()) message.modifyTime else 0,
                allowPlay = if (message.hasAllowPlay()) message.allowPlay else true,
                allowDelete = if (message.hasAllowDelete()) message.allowDelete else true,
                isDeletePending = if (message.hasIsDeletePending()) message.isDeletePending else false,
                isChangeStatusPending = if (message.hasIsChangeStatusPending()) message.isChangeStatusPending else false,
                senderName = if (message.hasSenderName()) message.senderName else "",
                transcript = if (message.hasTranscript()) message.transcript else "",
                transcriptStatus = if (message.hasTranscriptStatus()) message.transcriptStatus else 0,
                remoteTranscriptStatus = if (message.hasRemoteTranscriptStatus()) message.remoteTranscriptStatus else 0,
                transcriptLang = if (message.hasTranscriptLang()) message.transcriptLang else "",
                originalSenderName = if (message.hasOriginalSenderName()) message.originalSenderName else "",
                originalGroupId = if (message.hasOriginalGroupId()) message.originalGroupId else "",
                originalGroupName = if (message.hasOriginalGroupName()) message.originalGroupName else "",
                originalCreateTime = if (message.hasOriginalCreateTime()) message.originalCreateTime else 0,
                member = if (message.hasMember()) CmmChatMailGroupMemberBean.fromProto(message.member) else null,
                isShared = if (message.hasIsShared()) message.isShared else false,
                isTrashed = if (message.hasIsTrashed()) message.isTrashed else false,
                maskPIIFlag = if (message.hasMaskPiiFlag()) message.maskPiiFlag else 0,
                transcriptTask = if (message.hasTranscriptTask()) message.transcriptTask else null,
                isAlive = if (message.hasIsAlive()) message.isAlive else true,
                deletedTime = if (message.hasDeletedTime()) message.deletedTime else 0
            )
        }
    }
}
