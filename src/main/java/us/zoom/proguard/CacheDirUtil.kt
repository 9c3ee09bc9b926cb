package us.zoom.proguard

import android.content.Context

/** Names in the app's cache folder and the authority of its file provider. */
object CacheDirUtil {
    /** The path of the file a cache copy was made from: a picked file is sent from where it is, so its own path. */
    @JvmStatic
    fun getOriginalPath(path: String?): String? = path

    /** Whether the file's type (by its name) is a video. */
    @JvmStatic
    fun isVideoFile(path: String): Boolean =
        us.zoom.libtools.utils.ZmMimeTypeUtils.getMimeTypeFromPath(path)?.startsWith("video/") == true

    /** The suffix after a cache file name's last dot (the encoded MIME type), or null. */
    @JvmStatic
    fun getMimeSuffixFromFileName(fileName: String?): String? {
        if (fileName.isNullOrEmpty()) return null
        val dot = fileName.lastIndexOf('.')
        return if (dot < 0) null else fileName.substring(dot + 1)
    }

    /** The suffix after a file name's last dot ("mp3" for "hello.mp3"), or null. */
    @JvmStatic
    fun getFileSuffix(fileName: String?): String? = getMimeSuffixFromFileName(fileName)

    /** The folder downloads are kept in: the external cache folder when there is one, else the internal one. */
    @JvmStatic
    fun getDiskCacheDir(context: Context): String = (context.externalCacheDir ?: context.cacheDir).absolutePath

    @JvmStatic
    fun getFileProviderAuthority(context: Context): String = context.packageName + ".fileprovider"

    /** Copies [file] into the content at [uri]; false when it can't be written. */
    @JvmStatic
    fun copyFileToUri(context: Context, file: java.io.File, uri: android.net.Uri): Boolean = try {
        val output = context.contentResolver.openOutputStream(uri)
        if (output == null) {
            false
        } else {
            output.use { out -> file.inputStream().use { it.copyTo(out) } }
            true
        }
    } catch (e: java.io.IOException) {
        false
    }

    /**
     * Copies the content at [uri] into [dir], under the content's display name (else its last path
     * segment); the copy's path, or null when it can't be read or written.
     */
    @JvmStatic
    fun copyUriToFile(context: Context, uri: android.net.Uri, dir: String): String? = try {
        val name = context.contentResolver.query(uri, arrayOf(android.provider.OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
            ?: uri.lastPathSegment ?: "share_file"
        val target = java.io.File(dir, java.io.File(name).name)
        context.contentResolver.openInputStream(uri)?.use { input -> target.outputStream().use { input.copyTo(it) } }
            ?.let { target.absolutePath }
    } catch (e: Exception) {
        null
    }

    /** The parts joined with the path separator. */
    @JvmStatic
    fun joinPath(parts: Array<String>): String = parts.joinToString(java.io.File.separator)

    /** Deletes the file, or the folder with all it holds. */
    @JvmStatic
    fun deleteFile(path: String): Boolean = java.io.File(path).deleteRecursively()

    /** Makes the folders the file [path] goes in. */
    @JvmStatic
    fun prepareFilePath(path: String) {
        java.io.File(path).parentFile?.mkdirs()
    }

    /** The file's SHA-256 in lower-case hex. */
    @JvmStatic
    fun calcFileHash(file: java.io.File): String? {
        val digest = java.security.MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /** Unpacks the zip [zipPath] into [destDir]. */
    @JvmStatic
    fun unzip(zipPath: String, destDir: String) {
        val dest = java.io.File(destDir)
        java.util.zip.ZipInputStream(java.io.File(zipPath).inputStream().buffered()).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                val out = java.io.File(dest, entry.name)
                if (!out.canonicalPath.startsWith(dest.canonicalPath + java.io.File.separator)) continue
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { zip.copyTo(it) }
                }
            }
        }
    }
}
