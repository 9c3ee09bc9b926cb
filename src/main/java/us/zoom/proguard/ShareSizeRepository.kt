package us.zoom.proguard

/** The received shares' content, as the share engine reports it. */
class ShareSizeRepository {
    /** The content's (width, height) in pixels. */
    fun getShareContentSize(confInstType: Int, shareSourceId: Long): Pair<Int, Int> =
        nativeGetShareContentWidth(confInstType, shareSourceId) to nativeGetShareContentHeight(confInstType, shareSourceId)

    /** The display name of the user whose share shows in the instance, or null. */
    fun getActiveShareUserName(confInstType: Int): String? = nativeGetActiveShareUserName(confInstType)

    private external fun nativeGetActiveShareUserName(confInstType: Int): String?
    private external fun nativeGetShareContentWidth(confInstType: Int, shareSourceId: Long): Int
    private external fun nativeGetShareContentHeight(confInstType: Int, shareSourceId: Long): Int
}
