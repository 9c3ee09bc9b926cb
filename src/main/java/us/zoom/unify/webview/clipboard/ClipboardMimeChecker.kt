package us.zoom.unify.webview.clipboard

/** Which clipboard data types are images the clipboard bridge keeps as files. */
class ClipboardMimeChecker private constructor() {
    fun isSupportedImageMime(mimeType: String?): Boolean =
        mimeType != null && mimeType.lowercase() in IMAGE_MIMES

    companion object {
        private val IMAGE_MIMES = setOf("image/png", "image/jpeg", "image/jpg", "image/gif", "image/webp", "image/bmp")
        val instance = ClipboardMimeChecker()
    }
}
