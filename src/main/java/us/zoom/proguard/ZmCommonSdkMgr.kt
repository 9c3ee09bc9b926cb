package us.zoom.proguard

/**
 * The common SDK (account, foundation, profile, web service natives). Its natives may be called
 * once initialize has loaded the native loader library.
 */
object ZmCommonSdkMgr {

    private var nativeLoaded = false

    fun isNativeLoaded(): Boolean = nativeLoaded

    /** Loads the library once; the flag is set only after the load returned. */
    fun initialize() {
        if (!nativeLoaded) {
            ZmLoaderMgr.loadNativeLibrary()
            nativeLoaded = true
        }
    }
}
