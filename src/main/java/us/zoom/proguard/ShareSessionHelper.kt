package us.zoom.proguard

/** Tells the share engine whether the instance shares my screen now. */
object ShareSessionHelper {
    fun setSharing(confInstInfo: ConfInstInfo, sharing: Boolean) = nativeSetSharing(confInstInfo.confInstType, sharing)

    @JvmStatic
    private external fun nativeSetSharing(confInstType: Int, sharing: Boolean)
}
