/*
 * Acts as the host delegate for the unified web view. It reports app front/background switches to
 * one listener and finds an active activity to host UI. It routes HTTP and proxy authentication,
 * and shows web views in a new window or as a dialog. For both kinds of window, a window.close
 * event from the web view's controller becomes a ZmUniteEventChannels.closeWebView4Result call for
 * that id. It can also list or delete files in JniBridge's default download directory, and it
 * reports exceptions by toast.
 */
package us.zoom.unite.delegate

import android.content.Context
import android.os.Bundle
import android.webkit.HttpAuthHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.belrozo.videobox.SimpleActivity
import java.io.File
import us.zoom.module.api.IMainService
import us.zoom.module.api.IWebViewService
import us.zoom.prism.dialog.DialogClickListener
import us.zoom.prism.dialog.PrismDialogBuilder
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.ErrorPageView
import us.zoom.proguard.HttpAuthDelegate
import us.zoom.proguard.HybridPermission
import us.zoom.proguard.HybridPermissionProvider
import us.zoom.proguard.Logger2
import us.zoom.proguard.ServiceLocator3
import us.zoom.proguard.ToastUtil2
import us.zoom.proguard.WebViewEventListener
import us.zoom.proguard.WebViewInstanceManager
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.unify.webview.UnifyWebView
import us.zoom.unify.webview.UnifyWebViewData
import us.zoom.unify.webview.UnifyWebViewDelegate
import us.zoom.unite.jni.JniBridge
import us.zoom.unite.widget.ZmUniteWebErrorView

class ZmUnifyWebViewDelegate : UnifyWebViewDelegate, HttpAuthDelegate.HttpAuthCallback {

    companion object {
        private const val TAG = "ZmUnifyWebViewDelegate"

        private fun onDownloadFileSelected(
            list: List<WebViewTestFileInfo>,
            dialog: DialogClickListener,
            which: Int,
        ) {
            // `which` indexes straight into list because the dialog items were built from this
            // same list in the same order.
            val item = list[which]
            ToastUtil2.showToast(item.toString(), 1)
        }
    }

    /**
     * Starts false, so the first move to front is reported. The guards in both callbacks make the
     * listener hear only real transitions, not repeated events in the same state.
     */
    private var isInFront = false
    /**
     * Holds at most one listener; setFrontBackListener replaces any earlier one.
     */
    private var webViewListener: UnifyWebViewDelegate.OnSwitchFrontBackListener? = null

    private val authDelegate = HttpAuthDelegate(this)

    init {
        // Registered once per delegate instance, from construction on.
        ZMActivity.addGlobalActivityListener(object : ZMActivity.GlobalActivityListener() {
            override fun onActivityMoveToFront(activity: ZMActivity) {
                if (!isInFront) {
                    isInFront = true
                    webViewListener?.onSwitchFrontBack(true)
                }
            }

            override fun onUIMoveToBackground() {
                if (isInFront) {
                    isInFront = false
                    webViewListener?.onSwitchFrontBack(false)
                }
            }
        })
    }

    /**
     * The front activity wins if it is active. Otherwise the stack is scanned from the top index
     * down, skipping null slots. The first active activity is returned, or null if none is active.
     * For example, with three activities and the front one inactive, indices 2, 1 and 0 are tried
     * in that order.
     */
    override fun getActivity(): AppCompatActivity? {
        val frontActivity = ZMActivity.getFrontActivity()
        if (frontActivity != null && frontActivity.isActive) {
            return frontActivity
        }
        // Fall back to the topmost active activity in the stack
        val activityCount = ZMActivity.getInProcessActivityCountInStack()
        var ret: AppCompatActivity? = null
        if (activityCount > 0) {
            (activityCount - 1 downTo 0)
                .asSequence()
                .mapNotNull { ZMActivity.getInProcessActivityInStackAt(it) }
                .firstOrNull { it.isActive }
                ?.let { ret = it }
        }
        return ret
    }

    /**
     * Returns the same fixed asset URL on every call.
     */
    override fun getWebViewId(): String {
        return "file:///android_asset/misc/os9-below-error.html"
    }

    /**
     * Each call builds a new error view for the given context. The page's title, info, code and
     * refresh entries are the child views of that one error view.
     */
    override fun getAppOptions(context: Context, appType: Int): ErrorPageView {
        val errorView = ZmUniteWebErrorView(context)
        val errorPageView = ErrorPageView()
        errorPageView.setErrorView(errorView)
        errorPageView.setErrorTitle(errorView.getErrorTitle())
        errorPageView.setErrorInfo(errorView.getErrorInfo())
        errorPageView.setErrorCode(errorView.getErrorCode())
        errorPageView.setRefreshButton(errorView.getRefresh())
        return errorPageView
    }

    /**
     * A null url is passed on as an empty string, and the auth delegate's result is returned
     * unchanged.
     */
    override fun onHttpAuthRequest(
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?,
        url: String?
    ): Boolean {
        // Delegate to the authentication delegate
        return authDelegate.handleHttpAuthRequest(handler, host, realm, url?:"")
    }

    override fun onHttpAuthRequired(
        handler: HttpAuthHandler?,
        host: String,
        port: Int,
        realm: String
    ) {
        showProxyAuthDialog(handler, host, port, realm)
    }

    /**
     * The handler is cancelled whenever no front activity or IWebViewService exists, so the
     * pending auth request still gets an answer instead of waiting.
     */
    private fun showProxyAuthDialog(
        handler: HttpAuthHandler?,
        host: String,
        port: Int,
        realm: String
    ) {
        val frontActivity = ZMActivity.getFrontActivity()
        if (frontActivity != null) {
            val webViewService = ServiceLocator3.getInstance().getService(IWebViewService::class.java)
            if (webViewService != null) {
                // Show the dialog
                webViewService.showProxyAuthDialog(
                    frontActivity.supportFragmentManager,
                    host,
                    port,
                    handler
                )
            } else {
                Logger2.error(TAG, "WebViewService not available, canceling authentication")
                handler?.cancel()
            }
        } else {
            Logger2.error(TAG, "Current activity not available, canceling authentication")
            handler?.cancel()
        }
    }

    /**
     * Deletes only regular files at the top level, so subdirectories and their contents stay. A
     * failed delete is logged but still ends in true. False comes only when the path is not a
     * directory or an exception is thrown.
     */
    override fun clearSandboxDownloadFiles(): Boolean {
        val downloadPath = JniBridge.getInstance().getDownloadHelper().getDefaultDownloadPath()
        Logger2.debug(TAG, "downloadPath: $downloadPath")
        return try {
            val downloadDir = File(downloadPath)
            if (!downloadDir.isDirectory) {
                Logger2.error(TAG, "downloadDir not dir")
                return false
            }

            // delete all file
            val files = downloadDir.listFiles()
            // listFiles can return null on an I/O error; then nothing is deleted and true is still
            // returned.
            files?.forEach { file ->
                if (file.isFile) {
                    val result = file.delete()
                    Logger2.info(TAG, "delete ${file.path} result: $result")
                }
            }
            true
        } catch (e: Exception) {
            ToastUtil2.showToast("clear downloadDir exception, $e", 1)
            false
        }
    }

    /**
     * Returns silently if no web view with a controller is registered under the id. Otherwise it
     * adds a close callback, then opens ZmUnifyWebViewNewWindow in a SimpleActivity with the id
     * under "key_webview_id". Each call adds one more callback.
     */
    override fun attachLifecycle(lifecycleOwner: LifecycleOwner, webViewId: String) {
        val controller = WebViewInstanceManager.getInstance().getWebView(webViewId)?.getController() ?: return
        controller.addCallback(object : WebViewEventListener {
            override fun onWindowClose(unifyWebView: UnifyWebView) {
                Logger2.info(TAG, "on received window.close event for $webViewId")
                ZmUniteEventChannels.closeWebView4Result(webViewId)
            }
        })

        Logger2.info(TAG, "show on new window: $webViewId")

        val args = Bundle().apply {
            putString("key_webview_id", webViewId)
        }

        // The Fragment and ZMActivity branches call different show overloads with the same
        // arguments. Any other owner is only logged, but the close callback has already been
        // added.
        when (lifecycleOwner) {
            is Fragment -> {
                SimpleActivity.show(
                    lifecycleOwner,
                    ZmUnifyWebViewNewWindow::class.java.name,
                    args,
                    0,
                    false
                )
            }

            is ZMActivity -> {
                SimpleActivity.show(
                    lifecycleOwner,
                    ZmUnifyWebViewNewWindow::class.java.name,
                    args,
                    0,
                    false
                )
            }

            else -> {
                Logger2.error(TAG, "unknown lifecycle: ${lifecycleOwner.javaClass}")
            }
        }
    }

    /**
     * Returns before showing anything if the id has no controller. With a FragmentManager, the
     * dialog is shown directly. Without one, ZmUniteWebViewLaunchActivity is started from the
     * application context and shows the dialog itself.
     */
    override fun showWebViewDialog(
        webViewId: String,
        dialogParam: UnifyWebViewData.UnifyWebViewDialogParam,
        fragmentManager: FragmentManager?
    ) {
        val controller = WebViewInstanceManager.getInstance().getWebView(webViewId)?.getController() ?: return
        controller.addCallback(object : WebViewEventListener {
            override fun onWindowClose(unifyWebView: UnifyWebView) {
                Logger2.info(TAG, "on received window.close event for $webViewId")
                ZmUniteEventChannels.closeWebView4Result(webViewId)
            }
        })
        if (fragmentManager != null) {
            Logger2.info(TAG, "show WebView dialog: $webViewId, dialogParam=$dialogParam")
            ZmUniteWebViewDialog.showWebViewDialog(
                fragmentManager,
                webViewId,
                dialogParam
            )
        } else {
            Logger2.info(
                TAG,
                "show WebView dialog from launching activity: $webViewId, dialogParam=$dialogParam"
            )
            val context = AppContextHolder.getContext()
            ZmUniteWebViewLaunchActivity.showWebViewDialog(
                context,
                webViewId,
                dialogParam
            )
        }
    }

    override fun closeWebViewDialog(webViewId: String) {
        Logger2.info(TAG, "close WebView dialog: $webViewId")
        // Closes through the same channel call a window.close event triggers.
        ZmUniteEventChannels.closeWebView4Result(webViewId)
    }

    /**
     * Needs an active activity and returns false without one. Unlike clearSandboxDownloadFiles, it
     * lists every entry, directories included. It returns true as soon as the dialog is shown,
     * before any item is tapped.
     */
    override fun openSandboxDownloadDirectory(): Boolean {
        val activity = getActivity() ?: return false
        val downloadPath = JniBridge.getInstance().getDownloadHelper().getDefaultDownloadPath()
        Logger2.debug(TAG, "downloadPath: $downloadPath")
        return try {
            val downloadDir = File(downloadPath)
            val downloadFiles = mutableListOf<WebViewTestFileInfo>()
            if (downloadDir.isDirectory) {
                val files = downloadDir.listFiles()
                files?.forEach {
                    val fileInfo = WebViewTestFileInfo(it)
                    Logger2.debug(TAG, "fileInfo $fileInfo")
                    downloadFiles.add(fileInfo)
                }
            } else {
                Logger2.error(TAG, "downloadDir not dir")
                return false
            }

            // An empty directory still shows the dialog, just with no items.
            val items = downloadFiles.map { it.fileName }.toTypedArray<CharSequence>()
            PrismDialogBuilder(activity)
                .setTitle("View Download dir")
                .setMessage("default download path: ${downloadDir.absolutePath}")
                .setItems(items) { dialog, which ->
                    onDownloadFileSelected(downloadFiles, dialog, which)
                }
                .setPositiveButton("OK", null)
                .show()
            true
        } catch (e: Exception) {
            ToastUtil2.showToast("view default download path error, $e", 1)
            false
        }
    }

    /**
     * Returns false when no IMainService is registered.
     */
    override fun isHybridEnabled(): Boolean {
        val service = ServiceLocator3.getInstance().getService(IMainService::class.java)
        if (service != null) {
            return service.isDisableDomianCheck()
        }
        return false
    }

    override fun getUnifyHybridPermission(): HybridPermission {
        return HybridPermissionProvider.getHybridPermission()
    }

    /**
     * The data-class toString, with all four fields, is what the item toast shows.
     */
    private data class WebViewTestFileInfo(
        val fileName: String,
        val filePath: String,
        val fileSize: Long,
        val lastModified: Long,
    ) {
        constructor(file: File) : this(
            file.name,
            file.absolutePath,
            file.length(),
            file.lastModified()
        )
    }

    override fun setFrontBackListener(listener: UnifyWebViewDelegate.OnSwitchFrontBackListener) {
        webViewListener = listener
    }
}
