package us.zoom.proguard

import android.os.Environment
import android.webkit.MimeTypeMap
import java.io.File

/** File kinds by name and the album folder pictures are saved to. */
object FileUtils {
    /** When the file at [path] last changed (ms), or 0 when there is none. */
    @JvmStatic
    fun getLastModified(path: String?): Long = if (path.isNullOrEmpty()) 0L else File(path).lastModified()

    /** The MIME type of [path] by its extension, or null when unknown. */
    @JvmStatic
    fun getMimeType(path: String?): String? {
        if (path.isNullOrEmpty()) return null
        val extension = path.substringAfterLast('.', "").lowercase()
        if (extension.isEmpty()) return null
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }

    @JvmStatic
    fun isImageFile(path: String?): Boolean = getMimeType(path)?.startsWith("image/") == true

    /** The pictures folder of the device (made if missing), or null when it can't be had. */
    @JvmStatic
    fun getAlbumDir(): File? {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) ?: return null
        if (!dir.exists() && !dir.mkdirs()) return null
        return dir
    }
}
