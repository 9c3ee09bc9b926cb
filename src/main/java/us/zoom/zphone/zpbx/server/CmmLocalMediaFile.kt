package us.zoom.zphone.zpbx.server

/** A media file (recorded voice) the native phone engine keeps on the device; a 0 handle has none. */
class CmmLocalMediaFile(val nativeHandle: Long) {

    fun getLocalPath(): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return getLocalPathImpl(nativeHandle)
    }

    /** The recording's path, as set by [setFilePath]. */
    val filePath: String?
        get() = if (nativeHandle == 0L) null else getFilePathImpl(nativeHandle)

    /** The recording's length in seconds. */
    val duration: Int
        get() = if (nativeHandle == 0L) 0 else getDurationImpl(nativeHandle)

    /** Points the file at the recording at [path]; [keepFile] keeps the file when the draft is dropped. */
    fun setFilePath(path: String, keepFile: Boolean) {
        if (nativeHandle != 0L) setFilePathImpl(nativeHandle, path, keepFile)
    }

    fun setReadyToSend(ready: Boolean) {
        if (nativeHandle != 0L) setReadyToSendImpl(nativeHandle, ready)
    }

    fun setEncrypted(encrypted: Boolean) {
        if (nativeHandle != 0L) setEncryptedImpl(nativeHandle, encrypted)
    }

    fun setDuration(seconds: Int) {
        if (nativeHandle != 0L) setDurationImpl(nativeHandle, seconds)
    }

    /** Starts uploading the recording; CmmLocalMediaFileDelegateSinkUI reports when it finished. */
    fun upload(): Boolean = nativeHandle != 0L && uploadImpl(nativeHandle)

    private external fun getLocalPathImpl(nativeHandle: Long): String?
    private external fun getFilePathImpl(nativeHandle: Long): String?
    private external fun getDurationImpl(nativeHandle: Long): Int
    private external fun setFilePathImpl(nativeHandle: Long, path: String, keepFile: Boolean)
    private external fun setReadyToSendImpl(nativeHandle: Long, ready: Boolean)
    private external fun setEncryptedImpl(nativeHandle: Long, encrypted: Boolean)
    private external fun setDurationImpl(nativeHandle: Long, seconds: Int)
    private external fun uploadImpl(nativeHandle: Long): Boolean
}
