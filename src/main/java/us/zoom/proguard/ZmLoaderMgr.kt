package us.zoom.proguard

/**
 * Owns the native loader library (zLoader). Its flag tells ZmMainboardNative whether native calls
 * may be made.
 */
object ZmLoaderMgr {

    private var nativeLoaded = false

    fun isNativeLoaded(): Boolean = nativeLoaded

    /** Loads the library once; the flag is set only after the load returned. */
    fun loadNativeLibrary() {
        if (!nativeLoaded) {
            System.loadLibrary("zLoader")
            nativeLoaded = true
        }
    }
}
