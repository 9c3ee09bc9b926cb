package us.zoom.proguard

/**
 * The download of the virtual background the host chose for the preview: its status (1
 * downloading, 2 failed, 3 done) and whether my background is held back meanwhile.
 */
object VbDownloadMgr {
    @JvmStatic
    fun status(confInstType: Int): Int = nativeGetDownloadStatus(confInstType)

    @JvmStatic
    fun setIntercept(intercept: Boolean) = nativeSetIntercept(intercept)

    private external fun nativeGetDownloadStatus(confInstType: Int): Int
    private external fun nativeSetIntercept(intercept: Boolean)
}
