package us.zoom.proguard

/**
 * A file picked for a message: its path (a file or a content:// address) and type (1, 2, 3, 6 pictures shown as
 * previews, 4 a video, 5 any other file), with its size, MIME type and preview picture when known.
 */
class SelectedFileInfo @JvmOverloads constructor(
    val path: String?,
    val fileType: Int,
    val fileSize: Long = 0,
    val mimeType: String? = null,
    val previewPath: String? = null,
)

object FileInfoListUtils {
    /** Whether one of [files] is at [path]. */
    @JvmStatic
    fun hasPath(files: List<SelectedFileInfo>, path: String?): Boolean = files.any { it.path == path }
}

/** One file to check before it joins the message. */
class FileRequest(val fileInfo: SelectedFileInfo)

/** A check's answer: the file may go ([isValid]) or not, and why not ([reason], a string resource). */
class FileCheckResult @JvmOverloads constructor(val fileInfo: SelectedFileInfo, val isValid: Boolean, val reason: Int = 0)
