package us.zoom.component.businessline.meeting.feature.share.outer.helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.WebView
import android.widget.FrameLayout

import com.belrozo.cmmlib.AppUtil

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import us.zoom.libtools.utils.ZmOsUtils
import us.zoom.proguard.CacheDirUtil
import us.zoom.proguard.FormatPolicy
import us.zoom.proguard.Logger2
import us.zoom.proguard.ScopedStorageChecker
import us.zoom.proguard.ShareAlertActions.AlertCallbacks
import us.zoom.proguard.ShareAlertMessage.GrabAlertMessage
import us.zoom.proguard.ShareAlertMessage.ResourceAlert
import us.zoom.proguard.ShareCommand.FileUriCommand
import us.zoom.proguard.ShareCommand.ImagesCommand
import us.zoom.proguard.ShareCommand.PdfFileCommand
import us.zoom.proguard.ShareCommand.WebUrlCommand
import us.zoom.proguard.ShareCommand.ZappShareCommand
import us.zoom.proguard.ShareCommandRepository
import us.zoom.videomeetings.R

/**
 * Helper class responsible for managing share out jobs.
 * Handles file, image, web URL, and zapp sharing operations.
 */
class ShareOutJobHelper(private val commandRepository: ShareCommandRepository) {

    companion object {
        private const val logTag = "ShareOutJobHelper"
    }

    // current share job
    private var shareJob: Job? = null

    /**
     * These getters query the repository on every access, so either value can become null between
     * calls.
     */
    private val appContext: Context?
        get() = commandRepository.getAppCtx()

    private val lifecycleScope: CoroutineScope?
        get() = commandRepository.getLifecycleScope()

    /**
     * Cancels the currently running share job if one exists.
     */
    fun cancelShareOutJob() {
        // Loading is cleared only when a job exists to cancel. The field is nulled so a second
        // call does nothing.
        shareJob?.let {
            Logger2.i(logTag, "[cancelShareOutJob]")
            it.cancel()
            commandRepository.setLoading(false)
            shareJob = null
        }
    }

    /**
     * Shares files by URI paths with specified conditions and alerts for unsupported sources or grabbing.
     */
    fun shareOutFileByUri(
        uri: Uri,
        password: String?,
        invalidSourceAlert: ResourceAlert,
        grabAlert: AlertCallbacks?
    ) {
        // The context is read before any job is touched, so when it is null this returns early and
        // any previous share job keeps running.
        val context = appContext ?: run {
            Logger2.i(logTag, "[shareOutFileByUri] context is null")
            return
        }
        Logger2.i(logTag, "[shareOutFileByUri]")
        // Cancels the previous job so only one share job runs at a time. If lifecycleScope is
        // null, shareJob becomes null and nothing is shared.
        shareJob?.cancel()
        shareJob = lifecycleScope?.launch {
            commandRepository.setLoading(true)
            // A null result (copy skipped or failed) reaches checkAndShareOutFileByPath as a null
            // path and shows invalidSourceAlert.
            val filePath = copyFileToCache(uri, context)
            commandRepository.setLoading(false)
            checkAndShareOutFileByPath(filePath, password, invalidSourceAlert, grabAlert)
        }
    }

    /**
     * Shares files by file path.
     */
    fun shareOutFileByPath(
        path: String,
        password: String?,
        invalidSourceAlert: ResourceAlert,
        grabAlert: AlertCallbacks?
    ) {
        Logger2.i(logTag, "[shareOutFileByUri]")
        shareJob?.cancel()
        shareJob = lifecycleScope?.launch {
            // No copy step runs on this path, so loading is kept off before the checks run.
            commandRepository.setLoading(false)
            checkAndShareOutFileByPath(path, password, invalidSourceAlert, grabAlert)
        }
    }

    /**
     * Shares images by their URIs.
     */
    fun shareOutImagesByUri(
        uriList: List<Uri>,
        alertState: AlertCallbacks? = null
    ) {
        Logger2.i(logTag, "[shareOutImagesByUri]")
        shareJob?.cancel()
        shareJob = lifecycleScope?.launch {
            commandRepository.setLoading(false)
            checkAndShareOutImagesByUri(uriList, alertState)
        }
    }

    /**
     * Shares a web URL. If a grab alert is given, a confirmation alert is shown; otherwise, the URL is shared directly.
     */
    fun shareOutWebViewByUrl(url: String, grabAlert: AlertCallbacks?) {
        Logger2.i(logTag, "[shareOutWebViewByUrl]")
        shareJob?.cancel()
        shareJob = lifecycleScope?.launch {
            commandRepository.setLoading(false)
            checkAndShareOutWebUrl(url, grabAlert)
        }
    }

    /**
     * Shares a Zapp directly, optionally prompting the user for confirmation.
     */
    fun shareOutZapp(
        container: FrameLayout,
        webview: WebView,
        alertState: AlertCallbacks? = null
    ) {
        Logger2.i(logTag, "[shareOutZapp]")
        shareJob?.cancel()
        shareJob = lifecycleScope?.launch {
            commandRepository.setLoading(false)
            checkAndShareOutZapp(container, webview, alertState)
        }
    }

    /**
     * Shares the entire screen.
     */
    fun shareOutScreen(resultData: Intent, alertState: AlertCallbacks? = null) {
        Logger2.i(logTag, "[shareOutScreen]")
        shareJob?.cancel()
        shareJob = lifecycleScope?.launch {
            commandRepository.setLoading(false)
            checkAndShareOutScreen(resultData, alertState)
        }
    }

    /**
     * Copies a file from a URI to the cache directory and returns its path.
     */
    private suspend fun copyFileToCache(fileUri: Uri, context: Context) =
        withContext(Dispatchers.IO) {
            // On Q and later with restricted scoped storage, the copy waits one second first. The
            // delay can be cancelled, so a newer share request in that second stops this job
            // before any bytes are copied.
            if (ZmOsUtils.isAtLeastQ() && ScopedStorageChecker.isRestricted(context)) {
                delay(1000)
            }
            // When the job is no longer active, no copy is made and null is returned.
            if (isActive) {
                try {
                    CacheDirUtil.copyUriToFile(context, fileUri, AppUtil.getShareTmpPath())
                } finally {
                    // NonCancellable lets the loading flag be cleared even when the copy throws or
                    // the job is cancelled midway. Without it, the UI could stay in the loading
                    // state.
                    withContext(NonCancellable) {
                        // Reset loading state after operation
                        commandRepository.setLoading(false)
                    }
                }
            } else {
                Logger2.w(logTag, "[copyFileToCache] job canceled")
                null
            }
        }

    /**
     * Verifies and shares a file by its path.
     */
    private fun checkAndShareOutFileByPath(
        path: String?,
        password: String?,
        invalidSourceAlert: ResourceAlert,
        grabAlert: AlertCallbacks?
    ) {
        // This covers a blank caller path and a null from copyFileToCache.
        if (path.isNullOrBlank()) {
            Logger2.w(logTag, "[checkAndShareOutFileByPath] path is null or blank")
            commandRepository.showAlert(invalidSourceAlert)
            return
        }

        // An unsupported path is passed to discardPath before the alert, so it is not kept for a
        // later share.
        if (!isSupportedFileType(path)) {
            Logger2.w(logTag, "[checkAndShareOutFileByPath] file not support")
            commandRepository.discardPath(path)
            commandRepository.showAlert(ResourceAlert(R.string.zm_alert_unsupported_format))
            return
        }

        // The wrapped alert keeps the caller's title and message. On confirm it shares first and
        // then runs the caller's onConfirm. On cancel it discards the path and then runs onCancel.
        if (grabAlert != null) {
            Logger2.i(logTag, "[checkAndShareOutFileByPath] show grab alert")
            val newAlert = with(grabAlert) {
                AlertCallbacks(
                    title = title,
                    message = message,
                    onConfirm = {
                        shareLocalFile(path, password)
                        grabAlert.onConfirm?.invoke()
                    },
                    onCancel = {
                        commandRepository.discardPath(path)
                        grabAlert.onCancel?.invoke()
                    })
            }
            commandRepository.showAlert(GrabAlertMessage(newAlert))
        } else {
            Logger2.i(logTag, "[checkAndShareOutFileByPath] path:${path}")
            shareLocalFile(path, password)
        }
    }

    /**
     * Verifies and shares images from a list of URIs.
     */
    private fun checkAndShareOutImagesByUri(
        uriList: List<Uri>,
        grabAlert: AlertCallbacks? = null
    ) {
        val supportUriList = filterSupportedImages(uriList)
        // A null result means there was no context. An empty result means no URI passed the
        // filter. Both show the unsupported-format alert.
        if (supportUriList.isNullOrEmpty()) {
            Logger2.w(logTag, "[checkAndShareOutImagesByUri] images not support")
            commandRepository.showAlert(ResourceAlert(R.string.zm_alert_unsupported_format))
            return
        }

        if (grabAlert != null) {
            Logger2.i(logTag, "[checkAndShareOutImagesByUri] show grab alert")
            val newAlert = with(grabAlert) {
                AlertCallbacks(
                    title = title,
                    message = message,
                    onConfirm = {
                        shareOutSupportImages(supportUriList)
                        grabAlert.onConfirm?.invoke()
                    },
                    onCancel = {
                        grabAlert.onCancel?.invoke()
                    })
            }
            commandRepository.showAlert(GrabAlertMessage(newAlert))
        } else {
            Logger2.i(
                logTag,
                "[checkAndShareOutImagesByUri] supportUriList:${supportUriList}"
            )
            shareOutSupportImages(supportUriList)
        }
    }

    /**
     * Check if a file format is supported based on the path's extension.
     *
     * @param path path of the file
     * @return true if the file is supported, false otherwise.
     */
    private fun isSupportedFileType(path: String): Boolean {
        // Matching is case-insensitive, so "A.PNG" counts as ".png". FormatPolicy's WebP support
        // adds ".webp" to the accepted extensions: "x.webp" passes only when it is supported.
        return path.lowercase().run {
            if (FormatPolicy.isWebpSupported()) {
                endsWith(".webp")
                        || endsWith(".pdf")
                        || endsWith(".gif")
                        || endsWith(".bmp")
                        || endsWith(".jpg")
                        || endsWith(".png")
                        || endsWith(".jpeg")
            } else {
                endsWith(".pdf")
                        || endsWith(".gif")
                        || endsWith(".bmp")
                        || endsWith(".jpg")
                        || endsWith(".png")
                        || endsWith(".jpeg")
            }
        }
    }

    /**
     * Filters a list of URIs to only include URIs of supported image formats. Returns the filtered list of supported
     * image URIs.
     *
     * @param uriList the list of URIs to be filtered.
     */
    private fun filterSupportedImages(uriList: List<Uri>): List<Uri>? {
        val context = appContext ?: run {
            Logger2.i(logTag, "[filterSupportedImages] context is null")
            return null
        }

        val fileExtWhiteList =
            setOf("gif", "bmp", "jpg", "jpeg", "png")
        val mimeTypeWhiteList =
            setOf("image/gif", "image/bmp", "image/jpeg", "image/png")
        val contentResolver = context.contentResolver
        val supportUriList = mutableListOf<Uri>()

        for (uri in uriList) {
            val mimeType = contentResolver.getType(uri)
            // A known MIME type alone decides the result, and the display name is not consulted.
            // For example, a URI reporting "image/webp" is rejected whatever its name.
            val isSupported = if (mimeType != null) {
                // If retrieve file type success, check mime type first.
                mimeTypeWhiteList.contains(mimeType)
            } else {
                // If fail just check file ext.
                val cursor = contentResolver.query(
                    uri,
                    arrayOf(OpenableColumns.DISPLAY_NAME),
                    null, null, null
                )
                val fileName = cursor?.use {
                    if (it.moveToFirst()) {
                        // This throws if the provider's cursor lacks DISPLAY_NAME, and that
                        // exception is not caught in this method.
                        val index = it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                        it.getString(index)
                    } else {
                        null
                    }
                }
                // The extension is the text after the last dot, in lowercase. "Photo.JPG" gives
                // "jpg" and is accepted. "README" has no dot, gives "", and is rejected. A null
                // name is rejected too.
                fileName?.substringAfterLast('.', "")?.lowercase()
                    ?.let { fileExtWhiteList.contains(it) } ?: false
            }
            if (isSupported) {
                supportUriList.add(uri)
            }
        }
        return supportUriList
    }

    /**
     * Shares a local file by its path; PDF files are shared together with the password.
     *
     * @param path file path
     * @param password password
     */
    private fun shareLocalFile(
        path: String,
        password: String?
    ) {
        Logger2.i(logTag, "[shareOutFileByPath] path:${path}")
        with(commandRepository) {
            // Pending commands and state are cleared first so the new file command is the only one
            // queued before flush.
            clearCommands()
            reset()

            val fileName = path.lowercase()

            if (fileName.endsWith(".pdf")) {
                addCommand(PdfFileCommand(path, password))
            } else {
                val fileUri = Uri.fromFile(File(path))
                addCommand(FileUriCommand(fileUri))
            }
            flush()

        }
    }

    /**
     * Shares a web URL or adds it as a command, optionally prompting the user for confirmation.
     */
    private fun checkAndShareOutWebUrl(url: String, grabAlert: AlertCallbacks?) {
        if (grabAlert == null) {
            Logger2.i(logTag, "[checkAndShareOutWebUrl] url:${url}")
            shareOutWebUrl(url)
            return
        }

        Logger2.i(logTag, "[checkAndShareOutWebUrl] show grab alert")
        val newAlert = with(grabAlert) {
            AlertCallbacks(
                title = title,
                message = message,
                onConfirm = {
                    shareOutWebUrl(url)
                    grabAlert.onConfirm?.invoke()
                },
                onCancel = {
                    grabAlert.onCancel?.invoke()
                })
        }
        commandRepository.showAlert(GrabAlertMessage(newAlert))
    }

    /**
     * Shares a Zapp directly or via confirmation alert.
     *
     * @param container the FrameLayout containing the Zapp view.
     * @param webview the WebView to be shared.
     * @param grabAlert optional confirmation alert before sharing.
     */
    private fun checkAndShareOutZapp(
        container: FrameLayout,
        webview: WebView,
        grabAlert: AlertCallbacks? = null
    ) {
        if (grabAlert == null) {
            Logger2.i(logTag, "[checkAndShareOutZapp]")
            shareOutZappDirectly(container, webview)
            return
        }
        Logger2.i(logTag, "[checkAndShareOutZapp] show grab alert")

        val newAlert = with(grabAlert) {
            AlertCallbacks(
                title = title,
                message = message,
                onConfirm = {
                    shareOutZappDirectly(container, webview)
                    grabAlert.onConfirm?.invoke()
                },
                onCancel = {
                    grabAlert.onCancel?.invoke()
                })
        }
        commandRepository.showAlert(GrabAlertMessage(newAlert))
    }

    /**
     * Sharing the entire screen directly or via confirmation alert.
     *
     * @param resultData Intent containing the screen sharing data.
     * @param grabAlert optional confirmation alert before sharing.
     */
    private fun checkAndShareOutScreen(
        resultData: Intent,
        grabAlert: AlertCallbacks?
    ) {
        if (grabAlert == null) {
            Logger2.i(logTag, "[checkAndShareOutScreen]")
            startScreenShare(resultData)
            return
        }
        Logger2.i(logTag, "[checkAndShareOutScreen] show grab alert")

        val newAlert = with(grabAlert) {
            AlertCallbacks(
                title = title,
                message = message,
                onConfirm = {
                    startScreenShare(resultData)
                    grabAlert.onConfirm?.invoke()
                },
                onCancel = {
                    grabAlert.onCancel?.invoke()
                })
        }
        commandRepository.showAlert(GrabAlertMessage(newAlert))
    }

    /**
     * Shares the given supported images.
     */
    private fun shareOutSupportImages(uriList: List<Uri>) {
        Logger2.i(logTag, "[shareOutSupportImages] uriList:${uriList}")
        with(commandRepository) {
            clearCommands()
            reset()
            addCommand(ImagesCommand(uriList))
            flush()
        }
    }

    /**
     * Shares a web URL.
     *
     * @param url URL of the web page.
     */
    private fun shareOutWebUrl(url: String) {
        Logger2.i(logTag, "[shareOutWebUrl] url:${url}")
        with(commandRepository) {
            reset()
            addCommand(WebUrlCommand(url))
            flush()
        }
    }

    /**
     * Shares a Zapp directly.
     *
     * @param container the FrameLayout containing the Zapp view.
     * @param webview the WebView to be shared.
     */
    private fun shareOutZappDirectly(container: FrameLayout, webview: WebView) {
        Logger2.i(logTag, "[shareOutZappDirectly]")
        with(commandRepository) {
            reset()
            addCommand(ZappShareCommand(container, webview))
        }
    }

    /**
     * Starts screen sharing using the provided intent.
     *
     * @param resultData Intent containing the screen sharing data.
     */
    private fun startScreenShare(resultData: Intent) {
        Logger2.i(logTag, "[startScreenShare]")
        with(commandRepository) {
            startScreenShare(resultData)
        }
    }
}
