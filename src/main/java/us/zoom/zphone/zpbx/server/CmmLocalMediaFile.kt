package us.zoom.zphone.zpbx.server

/** A media file (recorded voice) the native phone engine keeps on the device; a 0 handle has none. */
class CmmLocalMediaFile(val nativeHandle: Long) {

    fun getLocalPath(): String? {
        if (nativeHandle == 0L) {
            return null
        }
        return getLocalPathImpl(nativeHandle)
    }

    private external fun getLocalPathImpl(nativeHandle: Long): String?
}
