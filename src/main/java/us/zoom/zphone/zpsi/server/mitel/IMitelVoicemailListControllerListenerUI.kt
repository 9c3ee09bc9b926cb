/*
 * Receives voicemail-list callbacks as raw byte arrays and forwards each one unchanged to the
 * shared IMitelVoicemailListControllerUniversalListenerUI singleton, adding the isDefault flag
 * fixed at construction so receivers can tell which list object raised the event. Each forward
 * runs inside try/catch. Any Throwable thrown while forwarding, or inside a listener, goes to the
 * thread's default uncaught-exception handler instead of unwinding into the caller, and it is
 * dropped if no handler is installed. The native side of this object is created through nativeInit
 * and released through nativeUninit.
 */
package us.zoom.zphone.zpsi.server.mitel

import androidx.annotation.Keep
import us.zoom.zphone.server.ISIPBaseListenerUI

class IMitelVoicemailListControllerListenerUI(val isDefault: Boolean) : ISIPBaseListenerUI() {

    companion object {
        const val TAG = "IMitelVoicemailServiceListenerUI"
    }

    @Keep
    protected fun OnBulkOperateMessages(
        req_id: String,
        ret_code: Int,
        input: ByteArray?,
        output: ByteArray?,
        error_details: ByteArray?
    ) {
        try {
            // Every instance of this class forwards to the same singleton, so default and
            // non-default lists feed one shared set of listeners, told apart only by the trailing
            // isDefault argument.
            IMitelVoicemailListControllerUniversalListenerUI.instance
                .OnBulkOperateMessages(
                    req_id,
                    ret_code,
                    input,
                    output,
                    error_details,
                    isDefault
                )
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    @Keep
    protected fun OnFetchMessageContent(
        req_id: String,
        ret_code: Int,
        add_or_update: Boolean,
        msg: ByteArray?,
        pos: Int
    ) {
        try {
            // Only the raw bytes are passed on here. Decoding into protobuf messages happens in
            // the universal listener, so malformed content is logged and turned into null there
            // rather than failing in this class.
            IMitelVoicemailListControllerUniversalListenerUI.instance.OnFetchMessageContent(
                req_id,
                ret_code,
                add_or_update,
                msg,
                pos,
                isDefault
            )
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    @Keep
    protected fun OnFetchNewMessagePage(success: Boolean, msg_lst: ByteArray?, is_finished: Boolean) {
        try {
            IMitelVoicemailListControllerUniversalListenerUI.instance.OnFetchNewMessagePage(
                success,
                msg_lst,
                is_finished,
                isDefault
            )
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    @Keep
    protected fun OnMessageCreated(msg: ByteArray?, pos: Int) {
        try {
            IMitelVoicemailListControllerUniversalListenerUI.instance
                .OnMessageCreated(msg, pos, isDefault)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    @Keep
    protected fun OnMessageDeleted(deleted_id: String, pos: Int) {
        try {
            IMitelVoicemailListControllerUniversalListenerUI.instance
                .OnMessageDeleted(deleted_id, pos, isDefault)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    @Keep
    fun OnMessageUpdated(msg: ByteArray?, pos: Int) {
        try {
            IMitelVoicemailListControllerUniversalListenerUI.instance
                .OnMessageUpdated(msg, pos, isDefault)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    @Keep
    protected fun OnOperateMessage(req_id: String, ret_code: Int, input: ByteArray?) {
        try {
            IMitelVoicemailListControllerUniversalListenerUI.instance
                .OnOperateMessage(req_id, ret_code, input, isDefault)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        // Release runs only when a native listener exists, and the stored handle is set back to 0
        // afterwards so the freed value is not used again.
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(listenerHandle: Long)
}
