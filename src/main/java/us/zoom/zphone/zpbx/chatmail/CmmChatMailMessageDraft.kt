/*
 * Wraps a native chat-mail message draft, held as a Long handle, and exposes its privacy flag,
 * error code, media file, saving and parsed message. Each method returns a default (false, null or
 * -1) when the handle is zero; otherwise it calls the matching external function. setSink and
 * removeSink attach and detach the message-draft callback from CmmChatMailResponseSinkUI.
 * CmmChatMailSession.createChatMailMessage calls setSink itself before it sends the draft.
 */
package us.zoom.zphone.zpbx.chatmail

import com.belrozo.videobox.ptapp.PhoneProtos

import us.zoom.proguard.Logger2
import us.zoom.zphone.zpbx.server.CmmLocalMediaFile

class CmmChatMailMessageDraft(
    private val mNativeHandler: Long
 ) {

    fun setPrivate(private : Boolean) {
        if (mNativeHandler == 0L) return
        setPrivateImpl(mNativeHandler, private)
    }

    fun setSink() {
        if (mNativeHandler != 0L) {
            val callbackNative = CmmChatMailResponseSinkUI.getInstance().getMessageDraftSink()
            // Skipped when the sink UI has no message-draft callback handle yet; removeSink
            // applies the same check.
            if (callbackNative != 0L)  setSinkImpl(mNativeHandler, callbackNative)
        }
    }

    fun getError() : Int {
        // -1 stands for a missing native draft, not a native error code.
        return if (mNativeHandler == 0L) -1 else getErrorImpl(mNativeHandler)
    }

    fun removeSink() {
        if (mNativeHandler != 0L) {
            val callbackNative = CmmChatMailResponseSinkUI.getInstance().getMessageDraftSink()
            if (callbackNative != 0L) removeSinkImpl(mNativeHandler, callbackNative)
        }
    }

    fun getMediaFile(): CmmLocalMediaFile? {
        if (mNativeHandler == 0L) return null
        val mediaFileHandler = getMediaFileImpl(mNativeHandler)
        // Zero from native means there is no media file; each call creates a new wrapper.
        if (mediaFileHandler == 0L) return null
        return CmmLocalMediaFile(mediaFileHandler)
    }

    fun saveToDb() : Boolean {
        return if (mNativeHandler == 0L) false else saveToDBImpl(mNativeHandler)
    }

    fun getNativeHandler() : Long {
        return mNativeHandler
    }

    fun isPrivate() : Boolean {
        return if (mNativeHandler == 0L) false else getPrivateImpl(mNativeHandler)
    }

    fun release() {
        if (mNativeHandler == 0L) return
        releaseImpl(mNativeHandler)
    }

    fun getChatMailMessage(): PhoneProtos.CmmChatMailMessageProto? {
        if (mNativeHandler == 0L) return null
        val messageData = getChatMailMessageImpl(mNativeHandler)
        // Null or empty bytes give null, and a parse failure is logged and also gives null.
        if (messageData == null || messageData.isEmpty()) return null
        return try {
            PhoneProtos.CmmChatMailMessageProto.parseFrom(messageData)
        } catch (exception: Exception) {
            Logger2.logError("CmmChatMailMessageDraft", "Failed to parse ChatMail message: " + exception.message, exception)
            null
        }
    }

    /**
     * Returns serialized CmmChatMailMessageProto bytes, or null.
     */
    private external fun getChatMailMessageImpl(nativeHandler: Long) : ByteArray?

    private external fun getErrorImpl(nativeHandler: Long) : Int

    private external fun releaseImpl(nativeHandler: Long)

    private external fun getMediaFileImpl(nativeHandler: Long) : Long

    private external fun getPrivateImpl(nativeHandler: Long) : Boolean

    private external fun setPrivateImpl(nativeHandler: Long, private: Boolean)

    private external fun saveToDBImpl(nativeHandler: Long) : Boolean

    private external fun removeSinkImpl(nativeHandler: Long, callbackNative: Long)

    private external fun setSinkImpl(nativeHandler: Long, callbackNative: Long)

}
