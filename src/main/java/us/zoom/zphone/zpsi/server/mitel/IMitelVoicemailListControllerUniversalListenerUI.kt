/*
 * Turns raw callback bytes into protobuf messages and fans each event out to every registered
 * listener that implements UniversalListener. One lazily created instance holds the listener list:
 * addListener, removeListener and clearListener change it, and each On* method walks it. Each
 * payload is decoded on its own, and a null, empty or unparsable array becomes null while
 * listeners are still called with the remaining fields. Decoding errors are logged under TAG, and
 * an info line is logged after each dispatch.
 */
package us.zoom.zphone.zpsi.server.mitel

import androidx.annotation.Keep
import com.belrozo.videobox.ptapp.PhoneProtos.MitelCLErrorProto
import com.belrozo.videobox.ptapp.PhoneProtos.MitelVMMessageListProto
import com.belrozo.videobox.ptapp.PhoneProtos.MitelVMMessageOpDataListProto
import com.belrozo.videobox.ptapp.PhoneProtos.MitelVMMessageOpDataProto
import com.belrozo.videobox.ptapp.PhoneProtos.MitelVMMessageProto
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.proguard.ZpnsListenerList

class IMitelVoicemailListControllerUniversalListenerUI {
    companion object {
        const val TAG = "IMitelVoicemailListControllerUniversalListenerUI"

        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IMitelVoicemailListControllerUniversalListenerUI()
        }
    }
    protected val mListenerList = ZpnsListenerList()

    /**
     * Every method has an empty default body, so an implementer overrides only the events it cares
     * about. isDefault echoes the flag of the IMitelVoicemailListControllerListenerUI that raised
     * the event.
     */
    interface UniversalListener : ZpnsListener {
        fun onBulkOperateMessages(req_id: String, ret_code: Int, input: MitelVMMessageOpDataListProto?,output: MitelVMMessageOpDataListProto?,
                                  error_details: MitelCLErrorProto?, isDefault: Boolean) {}
        fun onFetchMessageContent(req_id: String, ret_code: Int, add_or_update: Boolean,msg: MitelVMMessageProto?, pos: Int, isDefault: Boolean) {}
        fun onFetchNewMessagePage(success: Boolean, msg_lst: MitelVMMessageListProto?,is_finished: Boolean, isDefault: Boolean) {}
        fun onMessageCreated(msg: MitelVMMessageProto?, pos: Int, isDefault: Boolean) {}
        fun onMessageDeleted(deleted_id: String, pos: Int, isDefault: Boolean) {}
        fun onMessageUpdated(msg: MitelVMMessageProto?, pos: Int, isDefault: Boolean) {}
        fun onOperateMessage(req_id: String, ret_code: Int, input: MitelVMMessageOpDataProto?, isDefault: Boolean) {}
    }

    @Keep
    internal fun OnBulkOperateMessages(
        req_id: String,
        ret_code: Int,
        input: ByteArray?,
        output: ByteArray?,
        error_details: ByteArray?,
        isDefault: Boolean
    ) {
        // Empty input is treated like null: parseFrom is not tried, so a zero-length array yields
        // null rather than a default-valued message. Only InvalidProtocolBufferException is
        // caught, and anything else thrown here escapes to the caller.
        val inputProto = if (input == null || input.isEmpty()) null else
            try {
                MitelVMMessageOpDataListProto.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                Logger2.logError(
                    TAG,
                    exception,
                    "[OnBulkOperateMessages]Parse input data list exception"
                )
                null
            }
        val outputProto = if (output == null || output.isEmpty()) null else
            try {
                MitelVMMessageOpDataListProto.parseFrom(output)
            } catch (exception: InvalidProtocolBufferException) {
                Logger2.logError(
                    TAG,
                    exception,
                    "[OnBulkOperateMessages]Parse output data list exception"
                )
                null
            }
        // The three payloads are decoded separately. For example, a corrupt error_details still
        // lets inputProto and outputProto reach listeners, with only errorProto set to null.
        val errorProto = if (error_details == null || error_details.isEmpty()) null else
            try {
                MitelCLErrorProto.parseFrom(error_details)
            } catch (exception: InvalidProtocolBufferException) {
                Logger2.logError(TAG, exception, "[OnBulkOperateMessages]Parse error exception")
                null
            }
        // Entries added as plain ZpnsListener are skipped by this type check and receive nothing
        // from this class.
        for (lis in mListenerList.all) {
            if (lis is UniversalListener) {
                lis.onBulkOperateMessages(req_id, ret_code, inputProto, outputProto, errorProto, isDefault)
            }
        }
        Logger2.logInfo(TAG, "OnBulkOperateMessages end")
    }

    @Keep
    internal fun OnFetchMessageContent(
        req_id: String,
        ret_code: Int,
        add_or_update: Boolean,
        msg: ByteArray?,
        pos: Int,
        isDefault: Boolean
    ) {
        val msgProto = if (msg == null || msg.isEmpty()) null else
            try {
                MitelVMMessageProto.parseFrom(msg)
            } catch (exception: InvalidProtocolBufferException) {
                Logger2.logError(TAG, exception, "[OnFetchMessageContent]Parse msg exception")
                null
            }
        for (lis in mListenerList.all) {
            if (lis is UniversalListener) {
                lis.onFetchMessageContent(req_id, ret_code, add_or_update, msgProto, pos, isDefault)
            }
        }
        Logger2.logInfo(TAG, "OnFetchMessageContent end")
    }

    @Keep
    internal fun OnFetchNewMessagePage(
        success: Boolean,
        msg_lst: ByteArray?,
        is_finished: Boolean,
        isDefault: Boolean
    ) {
        // Unlike the other events, this one also logs a begin line with success and is_finished,
        // so paging progress can be followed in the log.
        Logger2.logInfo(
            TAG,
            "OnFetchNewMessagePage begin %b, %b",
            success, is_finished
        )
        // For example, with success false and an empty msg_lst, listeners get msgListProto as null
        // together with the two flags.
        val msgListProto = if (msg_lst == null || msg_lst.isEmpty()) null else {
            try {
                MitelVMMessageListProto.parseFrom(msg_lst)
            } catch (exception: InvalidProtocolBufferException) {
                Logger2.logError(
                    TAG,
                    exception,
                    "[OnFetchNewMessagePage]Parse msg list exception"
                )
                null
            }
        }
        for (lis in mListenerList.all) {
            if (lis is UniversalListener) {
                lis.onFetchNewMessagePage(success, msgListProto, is_finished, isDefault)
            }
        }
        Logger2.logInfo(TAG, "OnFetchNewMessagePage end")
    }

    @Keep
    internal fun OnMessageCreated(
        msg: ByteArray?,
        pos: Int,
        isDefault: Boolean
    ) {
        val msgProto = if (msg == null || msg.isEmpty()) null else
            try {
                MitelVMMessageProto.parseFrom(msg)
            } catch (exception: InvalidProtocolBufferException) {
                Logger2.logError(TAG, exception, "[OnMessageCreated]Parse exception")
                null
            }
        for (lis in mListenerList.all) {
            if (lis is UniversalListener) {
                lis.onMessageCreated(msgProto, pos, isDefault)
            }
        }
        Logger2.logInfo(TAG, "OnMessageCreated end")
    }

    @Keep
    internal fun OnMessageDeleted(
        deleted_id: String,
        pos: Int,
        isDefault: Boolean
    ) {
        // There is no payload to decode here, so deleted_id and pos go straight to the listeners.
        for (lis in mListenerList.all) {
            if (lis is UniversalListener) {
                lis.onMessageDeleted(deleted_id, pos, isDefault)
            }
        }
        Logger2.logInfo(TAG, "OnMessageDeleted end")
    }

    @Keep
    internal fun OnMessageUpdated(
        msg: ByteArray?,
        pos: Int,
        isDefault: Boolean
    ) {
        // Decoding matches OnMessageCreated, and pos is passed through with no range check here.
        val msgProto = if (msg == null || msg.isEmpty()) null else
            try {
                MitelVMMessageProto.parseFrom(msg)
            } catch (exception: InvalidProtocolBufferException) {
                Logger2.logError(TAG, exception, "[OnMessageUpdated]Parse exception")
                null
            }
        for (lis in mListenerList.all) {
            if (lis is UniversalListener) {
                lis.onMessageUpdated(msgProto, pos, isDefault)
            }
        }
        Logger2.logInfo(TAG, "OnMessageUpdated end")
    }

    @Keep
    internal fun OnOperateMessage(req_id: String, ret_code: Int, input: ByteArray?, isDefault: Boolean) {
        // An operation result carries a single MitelVMMessageOpDataProto, whereas
        // OnBulkOperateMessages decodes list protos for its input and output.
        val inputProto = if (input == null || input.isEmpty()) null else
            try {
                MitelVMMessageOpDataProto.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                Logger2.logError(TAG, exception, "[OnOperateMessage]exception")
                null
            }
        for (lis in mListenerList.all) {
            if (lis is UniversalListener) {
                lis.onOperateMessage(req_id, ret_code, inputProto, isDefault)
            }
        }
        Logger2.logInfo(TAG, "OnOperateMessage end")
    }

    fun addListener(l: ZpnsListener?) {
        // A null listener is ignored rather than stored.
        if (l == null) {
            return
        }
        mListenerList.add(l)
    }

    fun clearListener() {
        // Removes every listener, including ones added by unrelated code that shares this
        // singleton.
        mListenerList.clear()
    }

    fun removeListener(l: ZpnsListener?) {
        // The singleton keeps its list for as long as the class stays loaded, so a listener stays
        // reachable until it is removed here or by clearListener.
        if (l == null) {
            return
        }
        mListenerList.remove(l)
    }

}
