package com.belrozo.cmmlib

import java.io.File
import us.zoom.libtools.ZmBaseApplication

/** The app's working folders: where files I share are copied to. */
object AppUtil {

    /** The folder (in the app's cache) for copies of the files I share; made when missing. */
    @JvmStatic
    fun getShareTmpPath(): String {
        val dir = File(ZmBaseApplication.getAppContext()?.cacheDir, "share_tmp")
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }

    /** Deletes a copy made for sharing ([path] in the share folder); other files stay. */
    @JvmStatic
    fun delShareTmp(path: String?) {
        val file = File(path ?: return)
        if (file.parentFile?.absolutePath == File(getShareTmpPath()).absolutePath) file.delete()
    }

    /** The app's cache folder, where recordings are made. */
    @JvmStatic
    fun getCachePath(): String = ZmBaseApplication.getAppContext()?.cacheDir?.absolutePath ?: ""

    /** A new empty file in [dir] (made when missing), named prefix…[.suffix]; its path. */
    @JvmStatic
    fun createTempFile(prefix: String, dir: String, suffix: String?): String {
        val folder = File(dir)
        if (!folder.exists()) folder.mkdirs()
        return File.createTempFile(prefix, if (suffix.isNullOrEmpty()) null else ".$suffix", folder).absolutePath
    }
}
