/*
 * Wraps a native voicemail service handle and exposes listener registration, creation and
 * destruction of list and download controllers, and the folder unread count. A handle of 0 means
 * there is no native service; each method then returns null or 0, or does nothing, without calling
 * native code. Each create method wraps a nonzero native result in a Kotlin controller and returns
 * null for 0. The matching destroy method takes that controller back and passes its handle to
 * native code.
 */
package us.zoom.zphone.zpsi.server.mitel

import androidx.annotation.Keep

class IMitelVoicemailService @Keep constructor(val nativeHandle: Long) {

    companion object {
        private const val TAG = "IMitelVoicemailService"
    }

    fun addListener() {
        if (nativeHandle != 0L) {
            val listenerUI = IMitelVoicemailServiceListenerUI.getInstance()
            // The || short-circuits, so init() is called only when the shared listener is not yet
            // initialized, and registration happens only if init() returns a nonzero handle.
            if (listenerUI.initialized() || listenerUI.init() != 0L) {
                setListenerImpl(nativeHandle, listenerUI.mNativeHandler)
            }
        }
    }

    fun removeListener() {
        if (nativeHandle != 0L) {
            val listenerUI = IMitelVoicemailServiceListenerUI.getInstance()
            // Removal never initializes the listener, because one that was never set up has
            // nothing to unregister.
            if (listenerUI.initialized()) {
                removeListenerImpl(nativeHandle, listenerUI.mNativeHandler)
            }
        }
    }

    fun createDefaultListController(): IMitelVoicemailListController? {
        if (nativeHandle == 0L) {
            return null
        }
        val rst = createDefaultMessageLstControllerImpl(nativeHandle)
        return if (rst != 0L) {
            // The second argument marks the list: true here for the default list, and false for
            // the unheard list below.
            IMitelVoicemailListController(rst, true)
        } else {
            null
        }
    }

    fun createUnheardListController(): IMitelVoicemailListController? {
        if (nativeHandle == 0L) {
            return null
        }
        val rst = createUnheardMessageLstControllerImpl(nativeHandle)
        return if (rst != 0L) {
            IMitelVoicemailListController(rst, false)
        } else {
            null
        }
    }

    fun createDownloadController(audio_url: String, local_path_without_ext: String): IMitelVMDownloadController? {
        if (nativeHandle == 0L) {
            return null
        }
        val rst = createDownloadControllerImpl(nativeHandle, audio_url, local_path_without_ext)
        return if (rst != 0L) {
            IMitelVMDownloadController(rst)
        } else {
            null
        }
    }

    fun destroyDownloadController(controller: IMitelVMDownloadController) {
        if (nativeHandle == 0L) {
            return
        }
        destroyDownloadControllerImpl(nativeHandle, controller.getNativeHandle())
    }

    fun destroyMessageListController(controller: IMitelVoicemailListController) {
        // Both handles must be nonzero before native destroy is called, so a controller with a 0
        // handle is skipped.
        if (nativeHandle != 0L && controller.getNativeHandle() != 0L) {
            destroyMessageLstControllerImpl(nativeHandle, controller.getNativeHandle())
        }
    }

    fun getFolderUnreadCount(): Int {
        if (nativeHandle == 0L) {
            // 0 is returned both for a missing service and for a real count of zero, so callers
            // cannot tell the two apart.
            return 0
        }
        return getFolderUnreadCountImpl(nativeHandle)
    }

    private external fun createDefaultMessageLstControllerImpl(serviceHandle: Long): Long
    private external fun createDownloadControllerImpl(serviceHandle: Long, url: String, localPath: String): Long
    private external fun createUnheardMessageLstControllerImpl(serviceHandle: Long): Long
    private external fun destroyDownloadControllerImpl(serviceHandle: Long, downloadHandle: Long)
    private external fun destroyMessageLstControllerImpl(serviceHandle: Long, controllerHandle: Long)
    private external fun getFolderUnreadCountImpl(serviceHandle: Long): Int
    private external fun removeListenerImpl(serviceHandle: Long, listenerHandle: Long)
    private external fun setListenerImpl(serviceHandle: Long, listenerHandle: Long)

}
