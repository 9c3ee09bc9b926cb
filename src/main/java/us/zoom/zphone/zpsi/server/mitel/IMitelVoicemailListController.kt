/*
 * Wraps one native voicemail message list controller, marked default or not at construction, and
 * exposes fetching, reading and editing of voicemail messages. Message data crosses the native
 * boundary as serialized protobuf bytes: results are parsed into PhoneProtos messages, and
 * operation inputs are serialized with toByteArray. addListener binds a listener UI built with the
 * same isDefault flag, and removeListener unbinds it. Every native-facing call checks the handle
 * first and returns false, null or nothing when it is 0.
 */
package us.zoom.zphone.zpsi.server.mitel

import androidx.annotation.Keep
import com.belrozo.videobox.ptapp.PhoneProtos

class IMitelVoicemailListController @Keep @Suppress("UNUSED") constructor(nativeHandle: Long, isDefault: Boolean) {
    companion object {
        private const val TAG = "IMitelVoicemailListController"
    }

    private val mNativeHandle = nativeHandle
    private val mDefault = isDefault
    /**
     * This stays null until addListener first runs and is never reset to null in this class.
     */
    private var mListener: IMitelVoicemailListControllerListenerUI? = null

    fun isDefault(): Boolean {
        return mDefault
    }

    fun getNativeHandle(): Long {
        return mNativeHandle
    }

    fun addListener() {
        if (mNativeHandle == 0L) return

        val existing = mListener
        // An already-initialized listener is reused: its binding is removed and then set again, so
        // repeated addListener calls rebind the same native handler instead of creating another
        // listener UI.
        if (existing != null && existing.initialized()) {
            removeListenerImpl(mNativeHandle, existing.mNativeHandler)
            setListenerImpl(mNativeHandle, existing.mNativeHandler)
            return
        }

        // A listener UI carrying this controller's isDefault flag is created when none is
        // initialized yet. If its init returns 0, the native listener is not set.
        mListener = IMitelVoicemailListControllerListenerUI(mDefault)
        if (mListener!!.init() == 0L) return

        setListenerImpl(mNativeHandle, mListener!!.mNativeHandler)
    }

    fun removeListener() {
        if (mNativeHandle == 0L) return
        // This only unbinds natively. The listener UI is neither uninitialized nor dropped, so a
        // later addListener finds it initialized and reuses it.
        mListener?.let {
            if (!it.initialized()) return
            removeListenerImpl(mNativeHandle, it.mNativeHandler)
        }
    }

    fun fetchFullMessageList(): Boolean {
        return if (mNativeHandle == 0L) {
            false
        } else {
            fetchFullMessageListImpl(mNativeHandle)
        }
    }

    fun getFullMessageList(): PhoneProtos.MitelVMMessageListProto? {
        if (mNativeHandle == 0L) return null

        // Null comes back for a zero handle, for missing native data and for bytes that fail to
        // parse, so callers cannot tell these cases apart.
        val data = getFullMessageListImpl(mNativeHandle) ?: return null

        return try {
            PhoneProtos.MitelVMMessageListProto.parseFrom(data)
        } catch (e: Exception) {
            null
        }
    }

    fun getMessageById(messageId: String): PhoneProtos.MitelVMMessageProto? {
        if (mNativeHandle == 0L) return null
        val data = getMessageByIdImpl(mNativeHandle, messageId) ?: return null
        return try {
            PhoneProtos.MitelVMMessageProto.parseFrom(data)
        } catch (e: Exception) {
            null
        }
    }

    fun fetchMessageContent(message_id: String): String? {
        return if (mNativeHandle == 0L) {
            null
        } else {
            fetchMessageContentImpl(mNativeHandle, message_id)
        }
    }

    fun setAudioLocalPath(messageId: String, path: String): Boolean {
        return if (mNativeHandle == 0L) {
            false
        } else {
            setAudioLocalPathWithExtImpl(mNativeHandle, messageId, path)
        }
    }

    fun bulkOperateMessages(input: PhoneProtos.MitelVMMessageOpDataListProto): String? {
        if (mNativeHandle == 0L) return null
        // The whole proto list is serialized into one byte array and sent in a single native call.
        return bulkOperateMessagesImpl(mNativeHandle, input.toByteArray())
    }

    fun operateMessage(opData: PhoneProtos.MitelVMMessageOpDataProto): String? {
        if (mNativeHandle == 0L) return null
        return operateMessageImpl(mNativeHandle, opData.toByteArray())
    }

    fun deleteMessageAtPos(message_id: String, pos: Int): Boolean {
        return if (mNativeHandle == 0L) {
            false
        } else {
            deleteMessageAtPosImpl(mNativeHandle, message_id, pos)
        }
    }

    private external fun setListenerImpl(nativeHandle: Long, listener: Long)
    private external fun removeListenerImpl(nativeHandle: Long, listener: Long)
    private external fun fetchFullMessageListImpl(nativeHandle: Long): Boolean
    private external fun getFullMessageListImpl(nativeHandle: Long): ByteArray?
    private external fun getMessageByIdImpl(nativeHandle: Long, messageId: String): ByteArray?
    private external fun fetchMessageContentImpl(nativeHandle: Long, message_id: String): String?
    private external fun setAudioLocalPathWithExtImpl(nativeHandle: Long, message_id: String, path: String): Boolean
    private external fun bulkOperateMessagesImpl(nativeHandle: Long, input: ByteArray): String?
    private external fun operateMessageImpl(nativeHandle: Long, opData: ByteArray): String?
    private external fun deleteMessageAtPosImpl(nativeHandle: Long, message_id: String, pos: Int): Boolean
}
