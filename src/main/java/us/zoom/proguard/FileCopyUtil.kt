package us.zoom.proguard

import android.content.Context
import android.net.Uri
import java.io.File

/** Copies a content the app may read (a picked file's uri) into a file of its own. */
object FileCopyUtil {
    /** Copies [uri]'s bytes to the file at [dest]; false when the uri can't be read or the file written. */
    @JvmStatic
    fun copyFile(context: Context, uri: Uri, dest: String): Boolean = try {
        val input = context.contentResolver.openInputStream(uri)
        input?.use { src -> File(dest).outputStream().use { src.copyTo(it) } }
        input != null
    } catch (e: Exception) {
        false
    }
}
