package us.zoom.unite.base

import android.net.Uri

/** A file a web page asked about: its content URI (content files only), path or URI string, name, size and type. */
data class UnifyWebviewFileInfo(
    val uri: Uri? = null,
    val content: String,
    val name: String,
    val size: Long,
    val contentType: String?,
    val isDirectory: Boolean = false
)
