/*
 * Wraps a native group-draft object, held as a Long handle, that builds a chat-mail group: its
 * name, members, privacy values, forwarded message ID and media file. Every public method first
 * checks the handle. When it is zero, the method returns a default (false, null, 0 or -1) without
 * reaching native code; otherwise it calls the matching external function. Member lists and group
 * data cross the boundary as serialized protobuf bytes, which are built or parsed here. setSink
 * and removeSink attach and detach the shared group-draft callback taken from
 * CmmChatMailResponseSinkUI, and release frees the native object.
 */
package us.zoom.zphone.zpbx.chatmail

import com.belrozo.videobox.ptapp.PhoneProtos.CmmChatMailGroupMemberProto
import com.belrozo.videobox.ptapp.PhoneProtos.CmmChatMailGroupMemberProtoList
import com.belrozo.videobox.ptapp.PhoneProtos.CmmChatMailGroupProto

import us.zoom.proguard.Logger2
import us.zoom.zphone.zpbx.server.CmmLocalMediaFile

/**
 * The handle is the only state and is never reassigned here; zero stands for a missing native
 * draft.
 */
class CmmChatMailGroupDraft(
    private val mNativeHandler: Long,
    ) {
    fun removeSink() {
        // Both the draft handle and the callback handle must be nonzero. If the sink UI has no
        // group-draft callback yet, the call is silently skipped.
        if (mNativeHandler != 0L) {
            val callbackNative = CmmChatMailResponseSinkUI.getInstance().getGroupDraftSink()
            if (callbackNative != 0L) removeSinkImpl(mNativeHandler, callbackNative)
        }
    }

    fun setSink() {
        if (mNativeHandler != 0L) {
            // Fetches the same callback handle that removeSink uses, so the two calls act on one
            // sink.
            val callbackNative = CmmChatMailResponseSinkUI.getInstance().getGroupDraftSink()
            if (callbackNative != 0L) setSinkImpl(mNativeHandler, callbackNative)
        }
    }

    fun saveToDb() : Boolean {
        return if (mNativeHandler == 0L) false else saveToDBImpl(mNativeHandler)
    }

    /**
     * A null list leaves the native members unchanged, while an empty list is still serialized and
     * sent as an empty member list.
     */
    fun setMembers(members: List<CmmChatMailGroupMemberProto>?) {
        if (mNativeHandler == 0L || members == null) return
        val cmmChatMailGroupMemberProtoList = CmmChatMailGroupMemberProtoList
            .newBuilder()
            .addAllMembers(members)
            .build()
        setMembersImpl(mNativeHandler, cmmChatMailGroupMemberProtoList.toByteArray())
    }

    fun getMembers(): List<CmmChatMailGroupMemberProto>? {
        if (mNativeHandler == 0L) return null
        var data: ByteArray?=null
        val membersImpl = getMembersImpl(mNativeHandler)
        // Under protobuf, a list with no members serializes to zero bytes, so an empty member list
        // comes back as null rather than an empty list.
        if (membersImpl == null || membersImpl.isEmpty()) return null
        try {
            data = membersImpl
            val parseFrom = CmmChatMailGroupMemberProtoList.parseFrom(data)
            return parseFrom.membersList
        } catch (exception: Exception) {
            Logger2.logError("CmmVoicemailService", exception, "[getMembers]")
        }
        return null
    }

    /**
     * -1 marks a missing native draft, which keeps it apart from a real count of zero.
     */
    fun getMembersCount(): Int {
        return if (mNativeHandler == 0L) -1 else getMembersCountImpl(mNativeHandler)
    }

    fun getMediaFile(): CmmLocalMediaFile? {
        if (mNativeHandler == 0L) return null
        val mediaFileHandler = getMediaFileImpl(mNativeHandler)
        // A zero media-file handle means the draft has no media file; otherwise a new
        // CmmLocalMediaFile wrapper is created on each call.
        if (mediaFileHandler == 0L) return null
        return CmmLocalMediaFile(mediaFileHandler)
    }

    fun setGroupName(name: String?) {
        if (mNativeHandler == 0L) return
        setGroupNameImpl(mNativeHandler, name)
    }

    fun getGroupName(): String? {
        return if (mNativeHandler == 0L) null else getGroupNameImpl(mNativeHandler)
    }

    fun getNativeHandler(): Long {
        return mNativeHandler
    }

    /**
     * Returns the raw native handle of a new member, or 0 when there is no draft.
     */
    fun createMember() : Long {
        return if (mNativeHandler == 0L) 0L else createMemberImpl(mNativeHandler)
    }

    fun setForwardChatMailId(messageId: String?) {
        if (mNativeHandler == 0L) return
        setForwardChatMailIdImpl(mNativeHandler, messageId)
    }

    fun setGroupPrivate(status: Int) {
        if (mNativeHandler == 0L) return
        setGroupPrivateImpl(mNativeHandler, status)
    }

    fun getGroupPrivate(): Int {
        // With no native draft this reports 0, which a caller cannot tell apart from a native
        // value of 0.
        return if (mNativeHandler == 0L) 0 else getGroupPrivateImpl(mNativeHandler)
    }

    fun getForwardChatMailId(): String? {
        return if (mNativeHandler == 0L) null else getForwardChatMailIdImpl(mNativeHandler)
    }

    fun setPrivate(private: Boolean) {
        if (mNativeHandler == 0L) return
        setPrivateImpl(mNativeHandler, private)
    }

    fun isPrivate(): Boolean {
        return if (mNativeHandler == 0L) false else getPrivateImpl(mNativeHandler)
    }

    /**
     * -1 is reported when there is no native draft.
     */
    fun getError(): Int {
        return if (mNativeHandler == 0L) -1 else getErrorImpl(mNativeHandler)
    }

    fun getGroup(): ChatMailGroup? {
        if (mNativeHandler == 0L) return null
        var data: ByteArray? = null
        val proto = getGroupImpl(mNativeHandler)
        // Null or empty group bytes end in null before any parsing.
        if (proto == null || proto.isEmpty()) return null
        val parseFrom = try {
            data = proto
            CmmChatMailGroupProto.parseFrom(data)
        } catch (exception: Exception) {
            Logger2.logError("CmmVoicemailService", exception, "[getMembers]")
            return null
        }
        // Unlike CmmChatMailSession.getGroup, this turns the parsed proto into a ChatMailGroup.
        return ChatMailGroup.Factory.fromProto(parseFrom)
    }

    fun release() {
        if (mNativeHandler == 0L) return
        // Frees the native draft through releaseImpl; nothing happens for a zero handle.
        releaseImpl(mNativeHandler)
    }

    private external fun createMemberImpl(nativeHandler: Long) : Long

    /**
     * data holds the serialized CmmChatMailGroupMemberProtoList built by setMembers.
     */
    private external fun setMembersImpl(nativeHandler: Long, data: ByteArray)

    /**
     * Returns serialized member-list bytes, possibly null, which getMembers parses.
     */
    private external fun getMembersImpl(nativeHandler: Long) : ByteArray?

    private external fun saveToDBImpl(nativeHandler: Long) : Boolean

    private external fun removeSinkImpl(nativeHandler: Long, callbackNative: Long)

    private external fun setSinkImpl(nativeHandler: Long, callbackNative: Long)

    private external fun getMembersCountImpl(nativeHandler: Long) : Int

    private external fun getMediaFileImpl(nativeHandler: Long) : Long

    private external fun setGroupNameImpl(nativeHandler: Long, groupName: String?)

    private external fun getGroupNameImpl(nativeHandler: Long) : String

    private external fun setForwardChatMailIdImpl(nativeHandler: Long, messageID: String?)

    private external fun setGroupPrivateImpl(nativeHandler: Long, status: Int)

    private external fun getGroupPrivateImpl(nativeHandler: Long) : Int

    private external fun getForwardChatMailIdImpl(nativeHandler: Long) : String

    private external fun setPrivateImpl(nativeHandler: Long, private: Boolean)

    private external fun getPrivateImpl(nativeHandler: Long) : Boolean

    private external fun getErrorImpl(nativeHandler: Long) : Int

    /**
     * Returns serialized CmmChatMailGroupProto bytes, possibly null, for getGroup.
     */
    private external fun getGroupImpl(nativeHandler: Long) : ByteArray?

    private external fun releaseImpl(nativeHandler: Long)

}
