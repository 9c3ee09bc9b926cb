package us.zoom.proguard

/** The permission request codes of the share types that need storage access. */
object ShareRequestCodes {
    private val codes = mapOf(ShareType.File to 2101, ShareType.Video to 2102, ShareType.Photo to 2103)

    fun isShareRequestCode(requestCode: Int): Boolean = requestCode in codes.values

    fun requestCodeFor(type: ShareType): Int? = codes[type]
}
