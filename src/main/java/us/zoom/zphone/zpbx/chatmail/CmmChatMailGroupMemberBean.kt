/*
 * Holds one chat-mail group member as an immutable value and converts it to and from the member
 * protobuf message. Reading a message goes through fromProto, which copies the stored fields and
 * then asks the shared CmmChatMailManager for the member's group to work out ownership, so that
 * path depends on the manager's service knowing the group. Writing goes through toProto. Builder
 * offers a step-by-step way to assemble the same value with the same defaults.
 */
package us.zoom.zphone.zpbx.chatmail

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.StringUtils

/**
 * Every field defaults to an empty string or false, so a bean made with no arguments equals one
 * made by an untouched Builder.
 */
data class CmmChatMailGroupMemberBean(
    val userId: String = "",
    val jid: String = "",
    val groupId: String = "",
    val displayName: String = "",
    val extensionNumber: String = "",
    val isRemoved: Boolean = false,
    val isGroupOwner: Boolean = false
) {
    // The names the thread rows read the flags under.
    val isGroupOwnerValue: Boolean get() = isGroupOwner
    val isRemovedValue: Boolean get() = isRemoved

    fun getJidValue(): String = jid

    companion object {
        fun newBuilder(): Builder {
            return Builder()
        }

        /**
         * Copies the six fields the message carries. Ownership is not among them and is computed
         * instead, so each call makes one group lookup through the manager.
         */
        fun fromProto(proto: PhoneProtos.CmmChatMailGroupMemberProto): CmmChatMailGroupMemberBean {
            val userId = proto.userId
            val jid = proto.jid
            val groupId = proto.groupId
            val displayName = proto.displayName
            val extensionNumber = proto.extensionNumber
            val isRemoved = proto.isRemoved
            // The member owns the group when its user id matches the group's owner
            val group = CmmChatMailManager.instance.getGroupProto(proto.groupId)
            // A group id the service doesn't know, or a missing service, yields a null group here,
            // and ownership then rests on how isSameString handles a null first argument.
            val isGroupOwner = StringUtils.isSameString(group?.ownerUserId, proto.userId)
            return CmmChatMailGroupMemberBean(
                userId,
                jid,
                groupId,
                displayName,
                extensionNumber,
                isRemoved,
                isGroupOwner
            )
        }
    }

    /**
     * Builds the member message. isGroupOwner is never written, so a round trip through fromProto
     * re-derives it from the group's current owner rather than keeping this bean's value.
     */
    fun toProto(): PhoneProtos.CmmChatMailGroupMemberProto {
        val builder = PhoneProtos.CmmChatMailGroupMemberProto.newBuilder()
        // Empty strings are left unset rather than written, so the message keeps its own default
        // for those fields.
        if (userId.length > 0) {
            builder.setUserId(userId)
        }
        if (jid.length > 0) {
            builder.setJid(jid)
        }
        if (groupId.length > 0) {
            builder.setGroupId(groupId)
        }
        if (displayName.length > 0) {
            builder.setDisplayName(displayName)
        }
        if (extensionNumber.length > 0) {
            builder.setExtensionNumber(extensionNumber)
        }
        // The removed flag is written even when false, unlike the string fields above.
        builder.setIsRemoved(isRemoved)
        return builder.build()
    }

    /**
     * Mutable counterpart of the data class. Setters return the same builder for chaining, and
     * build can be called repeatedly, each time giving a new bean from the current values.
     */
    class Builder {
        private var userId: String = ""
        private var jid: String = ""
        private var groupId: String = ""
        private var displayName: String = ""
        private var extensionNumber: String = ""
        private var isRemoved: Boolean = false
        private var isGroupOwner: Boolean = false

        fun setJid(jid: String): Builder {
            this.jid = jid
            return this
        }

        fun setGroupOwner(isOwner: Boolean): Builder {
            this.isGroupOwner = isOwner
            return this
        }

        fun setRemoved(isDeleted: Boolean): Builder {
            isRemoved = isDeleted
            return this
        }

        fun setUserId(userId: String): Builder {
            this.userId = userId
            return this
        }

        fun setGroupId(groupId: String): Builder {
            this.groupId = groupId
            return this
        }

        fun setDisplayName(displayName: String): Builder {
            this.displayName = displayName
            return this
        }

        fun setExtensionNumber(extensionNumber: String): Builder {
            this.extensionNumber = extensionNumber
            return this
        }

        fun build(): CmmChatMailGroupMemberBean {
            return CmmChatMailGroupMemberBean(
                userId,
                jid,
                groupId,
                displayName,
                extensionNumber,
                isRemoved,
                isGroupOwner
            )
        }
    }
}
