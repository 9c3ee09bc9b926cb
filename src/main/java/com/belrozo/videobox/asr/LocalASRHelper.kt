/*
 * Downloads, verifies and installs speech-recognition model packages, and triggers update checks
 * for the speech-recognition native library. checkForPackageUpdate decides whether a model needs
 * fetching, starts a download and records it in downloadList under the returned request id. The
 * shared listener then matches each completion to its record and hands it to onASRModelDownloaded.
 * That method compares the zip's SHA-256 with the checksum carried in the URL, unzips into the
 * model root and saves the folder and zip hashes that the next update check compares against. Each
 * outcome is reported to telemetry.
 */
package com.belrozo.videobox.asr

import android.content.Context
import android.net.Uri
import com.belrozo.cmmlib.MemLogEx
import com.belrozo.dynamichelper.CheckResult
import com.belrozo.videobox.ptapp.PTUI
import com.belrozo.videobox.ptapp.ZmPTApp
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import us.zoom.libtools.ZmBaseApplication
import us.zoom.proguard.ASRLibraryLoader
import us.zoom.proguard.ASRModelDataManager
import us.zoom.proguard.CacheDirUtil
import us.zoom.proguard.DownloadFileByUrlListener
import us.zoom.proguard.ErrorReporter
import us.zoom.proguard.Logger2
import us.zoom.proguard.StringUtils
import us.zoom.telemetry.jni.TelemetryHelper

object LocalASRHelper {
    private const val TAG = "LocalASRHelper"

    private const val DOWNLOAD_DIR = "download"

    /**
     * Coroutines start on the main thread; the hashing and unzipping in onASRModelDownloaded
     * switch to Dispatchers.IO themselves.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    data class FileDownloadInfo(
        val name: String,
        val version: String,
        val downloadUrl: String
    )

    data class ZipHashInfo(
        val checkSum_sha256: String,
    )

    /**
     * In-flight downloads keyed by request id. Its size counts toward the two-model limit in
     * checkForPackageUpdate. Entries are removed only when their completion arrives in
     * downloadListener.
     */
    private val downloadList = HashMap<String, FileDownloadInfo>()

    private val downloadListener: DownloadFileByUrlListener = object : DownloadFileByUrlListener {
        // Completions for request ids not in downloadList are ignored, so downloads started
        // elsewhere pass through untouched.
        override fun OnDownloadCompleted(requestId: String, localFilePath: String, result: Int) {
            val info = downloadList[requestId]
            if (info != null) {
                onASRModelDownloaded(info.downloadUrl, info.name, info.version, localFilePath, result)
                downloadList.remove(requestId)

                // The listener is detached once nothing is pending; checkForPackageUpdate attaches
                // it again for the next download.
                if (downloadList.size == 0) {
                    removeDownloadListener()
                }
            }
        }
    }

    private fun addDownloadListener() {
        PTUI.getInstance().addOnDownloadingFileByUrlListener(downloadListener)
    }

    private fun removeDownloadListener() {
        PTUI.getInstance().removeOnDownloadingFileByUrlListener(downloadListener)
    }

    /**
     * A nonzero result counts as a network failure, and that result is passed on as the status
     * code. Otherwise the zip is checked, unpacked and recorded on an IO coroutine.
     */
    private fun onASRModelDownloaded(downloadUrl: String, name: String, version: String, filePath: String, result: Int) {
        Logger2.info(TAG, "onASRModelDownloaded: name=$name version=$version filePath=$filePath result=$result")
        if (result != 0) {
            reportModelState(false)
            reportDownloadFailure(name, version, downloadUrl, DownloadFailureCategory.Network, "download_failure", result)
            return
        }
        scope.launch(Dispatchers.IO) {
            val zipHashInfo = parseZipHashInfo(downloadUrl)
            //校验zip文件hash
            val zipHash = try {
                CacheDirUtil.calcFileHash(File(filePath))
            } catch (e: Exception) {
                ""
            }
            // Only a matching hash leads to unpacking. A mismatch deletes every downloaded zip for
            // this model name.
            if (StringUtils.isSameString(zipHashInfo.checkSum_sha256, zipHash)) {
                Logger2.info(TAG, "onASRModelDownloaded zipHashCheck pass, zipHash=$zipHash")
                //校验通过，解压
                val dataManager = ASRModelDataManager
                val downloadDir = dataManager.getModelRootDir()
                val modelFolderDir = CacheDirUtil.joinPath(arrayOf(downloadDir, name))
                // The old model folder is removed first so files from a previous version cannot
                // mix with the new ones.
                CacheDirUtil.deleteFile(modelFolderDir)
                CacheDirUtil.unzip(filePath, downloadDir)
                val folderFile = File(modelFolderDir)
                // The archive is expected to unpack into a folder named after the model directly
                // under the root. A missing or empty folder counts as an unzip failure.
                val modelFolders = if (folderFile.exists() && folderFile.isDirectory) folderFile.listFiles() else null
                if (modelFolders != null && modelFolders.isNotEmpty()) { //解压成功
                    //保存文件夹hash，用于下次版本检查
                    val folderHash = dataManager.calcFolderHash(folderFile)
                    dataManager.saveFolderHash(name, folderHash)

                    Logger2.info(TAG, "onASRModelDownloaded success, saveFolderHash name=$name folderHash=$folderHash, delete zip folder")
                    //删除zip文件夹，保留解压后的模型文件夹
                    CacheDirUtil.deleteFile(getModelDir(name))
                    // The saved zip hash is what checkForPackageUpdate later compares with the
                    // cloud checksum to skip repeat downloads.
                    dataManager.saveZipHash(name, zipHash!!)
                    reportModelState(true)
                } else {
                    CacheDirUtil.deleteFile(getModelDir(name))
                    Logger2.warn(TAG, "onASRModelDownloaded, model folder is invalid")
                    reportModelState(false)
                    reportDownloadFailure(name, version, downloadUrl, DownloadFailureCategory.Unzip, "modelFolderDir is invalid")
                }
            } else {
                //校验失败
                //删除zip文件夹
                val dir = getModelDir(name)
                CacheDirUtil.deleteFile(dir)
                Logger2.warn(TAG, "onASRModelDownloaded zipHashCheck fail, delete zip folder, zipSaveDir=$dir cloudHash=${zipHashInfo.checkSum_sha256} zipHash=$zipHash")
                reportModelState(false)
                reportDownloadFailure(name, version, downloadUrl, DownloadFailureCategory.Verification, "zip md5 check not pass")
            }
        }
    }

    /**
     * Scans every query parameter and keeps the value of checkSum_sha256, or an empty checksum if
     * it is absent. Parse errors are reported and whatever was found so far is returned.
     */
    private fun parseZipHashInfo(downloadUrl: String): ZipHashInfo {

        var checkSum = ""
        val uri = Uri.parse(downloadUrl)
        try {
            val queryParameterNames: Set<String> = uri.queryParameterNames
            for (key in queryParameterNames) {
                val value = uri.getQueryParameter(key)
                //checkSum_sha256 为校验码 固定名称
                if (key == "checkSum_sha256") {
                    if (value == null) {
                        checkSum = ""
                    } else {
                        checkSum = value
                    }
                }
            }
        }catch (e: Exception){
            ErrorReporter.report(e)
        }
        return ZipHashInfo(checkSum)
    }

    /**
     * 获得模型zip的存储目录：<下载根目录>/download/<model名称>
     */
    private fun getModelDir(name: String): String {
        val downloadDir = ASRModelDataManager.getDownloadRootPath() //download所在路径
        return CacheDirUtil.joinPath(//文件完整路径
            arrayOf(
            downloadDir,
            DOWNLOAD_DIR,
            name //model名称
            )
        )
    }

    /**
     * For example, name "en" and version "1.2" join the model dir, "1.2" and "en.zip", so each
     * version gets its own subfolder.
     */
    private fun getModelZipPath(name: String, version: String): String {
        return CacheDirUtil.joinPath( //文件完整路径
            arrayOf(
            getModelDir(name),
            version,  // model版本号
            "$name.zip" // model名 + .zip
        )
        )
    }

    /**
     * Returns early when any argument is null or empty. It also returns when the model is new and
     * two models are already downloaded or downloading, or when the local zip hash matches the URL
     * checksum and the folder is valid. Otherwise it starts a download.
     */
    fun checkForPackageUpdate(downloadUrl: String?, name: String?, version: String?) {

        if (downloadUrl == null) {
            return
        }

        if (name == null) {
            return
        }

        if (version == null) {
            return
        }

        Logger2.info(TAG, "sinkPTUIExtPackageCheckUpdate: downloadUrl=$downloadUrl name=$name, version=$version}")
        MemLogEx.memlog("2N6aa3f0sX2", 1001, 2, "[CAPLog]sinkPTUIExtPackageCheckUpdate: downloadUrl=$downloadUrl name=$name, version=$version}")

        if (StringUtils.isEmptyOrNull(downloadUrl)
            || StringUtils.isEmptyOrNull(name)
            || StringUtils.isEmptyOrNull(version)
        ) {
            return
        }

        val dataManager = ASRModelDataManager

        //已经下载成功的模型包数量
        val downloadedModuleCount = dataManager.getDownloadedModelCount()
        //正在下载中的模型包数量
        val downloadingCount = downloadList.size

        Logger2.debug(TAG, "sinkPTUIExtPackageCheckUpdate: downloadedModuleCount=$downloadedModuleCount downloadingCount=$downloadingCount")

        //参与版本校验的 zip hash
        val cloudZipHashInfo = parseZipHashInfo(downloadUrl)

        //本地没有该模型，且已下载和下载中的模型数量已满时，不再下载
        val localZipHash = dataManager.getZipHash(name)
        // Example: one model downloaded plus one downloading makes 2, so a model with no local
        // hash is skipped. A model that already has a local hash goes on to the version check.
        if (StringUtils.isEmptyOrNull(localZipHash) && (downloadedModuleCount + downloadingCount >= 2)) {
            Logger2.warn(TAG, "sinkPTUIExtPackageCheckUpdate: local hash is empty, but downloaded count is full")
            return
        }

        //检查本地模型包
        val moduleFolderValid = dataManager.isModelFolderValid(name)
        if (localZipHash == cloudZipHashInfo.checkSum_sha256 && moduleFolderValid) {
            //本地 zip 的 hash 和返回的一致，且模型文件夹有效，则不需要处理
            Logger2.warn(TAG, "sinkPTUIExtPackageCheckUpdate: localExist name=$name version=$version")
            return
        }
        val zipSavePath = getModelZipPath(name, version)

        Logger2.debug(TAG, "sinkPTUIExtPackageCheckUpdate: to download, name=$name, moduleFolderValid=$moduleFolderValid zipSavePath=$zipSavePath localZipHash=$localZipHash, cloudHash=${cloudZipHashInfo.checkSum_sha256}")
        // Prepares the path to the zip, whose version subfolder may not exist yet.
        CacheDirUtil.prepareFilePath(zipSavePath)

        // A null request id means no download started, so nothing is tracked and no listener is
        // attached.
        val requestId = ZmPTApp.getInstance().commonApp.downloadFileByUrl(downloadUrl, zipSavePath, false, true)
        if (requestId != null) {
            addDownloadListener()
            downloadList.put(requestId, FileDownloadInfo(name, version, downloadUrl))
        }
    }

    /**
     * Only the installed and user-dialog outcomes close the "downloadASR" track started in
     * checkForASRUpdate. Success is true only for the installed outcome, and the enum ordinal
     * serves as the code.
     */
    private fun onLibraryLoadResult(result: CheckResult) {
        Logger2.info(TAG, "notifyToCheckUpdateASRLibrary load so result = $result")
        MemLogEx.memlog("2N6aa3f0sX4", 1001, 2, "[CAPLog]notifyToCheckUpdateASRLibrary load so result = $result")
        //只有已安装或需要用户弹窗的结果才上报埋点
        if (result == CheckResult.AAB_RUN_INSTALLED
            || result == CheckResult.NEED_USER_DIALOG
        ) {
            TelemetryHelper.getInstance().endTrack("downloadASR", result == CheckResult.AAB_RUN_INSTALLED, result.ordinal, null, false)
        }
    }

    fun checkForASRUpdate() {
        Logger2.debug(TAG, "notifyToCheckUpdateASRLibrary")
        MemLogEx.memlog("2N6aa3f0sX3", 1001, 2, "[CAPLog]notifyToCheckUpdateASRLibrary")
        // Without an application context it returns before the telemetry track is started.
        val context: Context = ZmBaseApplication.getAppContext() ?: return
        val loader = ASRLibraryLoader
        val library = loader.getLibrary()

        TelemetryHelper.getInstance().startTrack("downloadASR", false)
        loader.checkUpdateLibrary(context, library, ::onLibraryLoadResult)
    }

    /**
     * Cancels every tracked request but leaves the entries in downloadList. They are removed only
     * when the listener receives their completion.
     */
    fun pauseAllDownloadingModels() {
        Logger2.debug(TAG, "notifyToPauseAllDownloadingASRModels mDownloadList.size=${downloadList.size}")
        MemLogEx.memlog("2N6aa3f0sX5", 1001, 2, "[CAPLog]notifyToPauseAllDownloadingASRModels mDownloadList.size=${downloadList.size}")
        downloadList.entries.forEach {
            ZmPTApp.getInstance().commonApp.cancelRequest(it.key, 2)
        }
    }

    private fun reportModelState(success: Boolean) {
        TelemetryHelper.getInstance().reportMetric(175, 176, success, 1, 3)
    }

    /**
     * An httpStatusCode of -1 marks failures that have no download result code.
     */
    private fun reportDownloadFailure(
        modelName: String, modelVersion: String, downloadUrl: String,
        failureCategory: DownloadFailureCategory, errorReason: String = "", httpStatusCode: Int = -1
    ) {
        TelemetryHelper.getInstance().reportASRDownloadFailure(modelName, modelVersion, downloadUrl, failureCategory.name, errorReason, httpStatusCode)
    }

    /**
     * The constant's name is the string sent to telemetry, so renaming a constant changes the
     * reported category.
     */
    enum class DownloadFailureCategory {
        Network, //网络下载失败
        Unzip, //下载成功，但是解压失败
        Verification, //文件校验失败
        System // 系统级别的失败
    }
}
