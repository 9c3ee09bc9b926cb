package us.zoom.proguard

import java.io.File
import us.zoom.libtools.ZmBaseApplication
import us.zoom.libtools.storage.PreferenceUtil

/**
 * The speech recognition models on the device: downloads under <files>/asr, unpacked models under
 * <files>/asr/models/<name>, and per model the hashes of its zip and of its unpacked folder.
 */
object ASRModelDataManager {
    private const val KEY_ZIP_HASH = "asr_model_zip_hash_"
    private const val KEY_FOLDER_HASH = "asr_model_folder_hash_"

    fun getDownloadRootPath(): String {
        val context = ZmBaseApplication.getAppContext()
        return File(context?.filesDir, "asr").path
    }

    fun getModelRootDir(): String = CacheDirUtil.joinPath(arrayOf(getDownloadRootPath(), "models"))

    fun getZipHash(name: String): String? = PreferenceUtil.readStringValue(KEY_ZIP_HASH + name, null)

    fun saveZipHash(name: String, hash: String) = PreferenceUtil.saveStringValue(KEY_ZIP_HASH + name, hash)

    fun saveFolderHash(name: String, hash: String) = PreferenceUtil.saveStringValue(KEY_FOLDER_HASH + name, hash)

    /** A hash of the folder's files: their paths within it and their contents, in path order. */
    fun calcFolderHash(folder: File): String {
        val digest = java.security.MessageDigest.getInstance("SHA-256")
        folder.walkTopDown().filter { it.isFile }.sortedBy { it.relativeTo(folder).path }.forEach {
            digest.update(it.relativeTo(folder).path.toByteArray())
            digest.update((CacheDirUtil.calcFileHash(it) ?: "").toByteArray())
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /** The model's folder is there and unchanged since it was unpacked. */
    fun isModelFolderValid(name: String): Boolean {
        val folder = File(getModelRootDir(), name)
        val saved = PreferenceUtil.readStringValue(KEY_FOLDER_HASH + name, null) ?: return false
        return folder.isDirectory && calcFolderHash(folder) == saved
    }

    /** The models unpacked and valid. */
    fun getDownloadedModelCount(): Int =
        File(getModelRootDir()).listFiles()?.count { it.isDirectory && isModelFolderValid(it.name) } ?: 0
}
