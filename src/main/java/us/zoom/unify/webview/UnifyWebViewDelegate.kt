package us.zoom.unify.webview

import android.content.Context
import android.webkit.HttpAuthHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.proguard.AppVersionHelper
import us.zoom.proguard.ErrorPageView
import us.zoom.proguard.HybridPermission

/**
 * Delegate interface for checking running environment and providing callbacks.
 */
interface UnifyWebViewDelegate {
    /**
     * Check if hybrid should be enabled.
     */
    fun isHybridEnabled(): Boolean {
        // Returns false by default. UnifyWebViewServiceImpl.shouldUseHybrid falls back to true
        // only when no delegate is set, so a delegate that does not override this turns hybrid
        // off.
        return false
    }

    /**
     * Get the hybrid permission manager.
     */
    fun getUnifyHybridPermission(): HybridPermission? {
        return null
    }

    /**
     * Check whether the device is a tablet.
     * Override this method if you want to customize the device type.
     */
    fun isTablet(context: Context): Boolean {
        // This is the same check UnifyWebViewServiceImpl.isTabletDevice uses when no delegate is
        // set. The result differs only if an implementation overrides it.
        return ZmDeviceUtils.isTabletNew(context)
    }

    /**
     * Get the client version.
     * Override this method if you want to customize the client version.
     */
    fun getClientVersion(): String {
        // This is the same value UnifyWebViewServiceImpl.getClientVersion falls back to without a
        // delegate.
        return AppVersionHelper.getClientVersionName()
    }

    /**
     * Wrap context with custom theme if needed.
     * Override this method if you want to customize the theme of WebView.
     */
    fun wrapContext(context: Context): Context {
        // Returning the argument unchanged keeps the caller's theme as it is.
        return context
    }

    /**
     * Get the host activity, if any.
     */
    fun getActivity(): AppCompatActivity? {
        return null
    }

    fun onAttached() {}

    /**
     * Handle HTTP authentication request.
     * This is called when the WebView encounters an HTTP auth challenge.
     *
     * @param handler The handler to manage this HTTP auth request
     * @param host The host that requires authentication
     * @param realm The realm (authentication scope) that requires credentials
     * @param url The URL that triggered the auth request
     * @return true if the delegate handled the request, false otherwise
     */
    fun onHttpAuthRequest(handler: HttpAuthHandler?, host: String?, realm: String?, url: String?): Boolean {
        // Default implementation: not handled
        return false
    }

    /**
     * Callback interface for switching between front/back.
     * Implement this interface to receive callbacks on the application going to background/foreground.
     */
    interface OnSwitchFrontBackListener {
        /**
         * Called when the application switches between foreground and background.
         *
         * @param isFront true if the application is in the foreground, false if in the background.
         */
        fun onSwitchFrontBack(isFront: Boolean)
    }

    /**
     * Set the listener to be notified when the application switches between
     * foreground and background.
     *
     * @param listener Listener to attach.
     */
    fun setFrontBackListener(listener: OnSwitchFrontBackListener) {
        // Default implementation: do nothing.
    }

    /**
     * Error page options for a specific app type.
     *
     * @param context Context used to build UI resources.
     * @param appType Target app type.
     * @return The options, or null if no option should be displayed.
     */
    fun getAppOptions(context: Context, appType: Int): ErrorPageView? {
        // Null means no error page options exist for this appType.
        return null
    }

    /**
     * Get the current WebView ID.
     */
    fun getWebViewId(): String? {
        return null
    }

    /**
     * Attach the WebView state to a [LifecycleOwner].
     */
    fun attachLifecycle(lifecycleOwner: LifecycleOwner, webViewId: String) {
        // Unlike most defaults here, this throws instead of doing nothing. Only call it on
        // implementations that override it.
        throw UnsupportedOperationException("Unsupported method")
    }

    /**
     * Display a dedicated WebView dialog managed by the implementation layer.
     *
     * @param webViewId Unique WebView ID.
     * @param dialogParam Dialog configuration parameters.
     * @param fragmentManager Fragment manager used to show the dialog.
     */
    fun showWebViewDialog(
        webViewId: String,
        dialogParam: UnifyWebViewData.UnifyWebViewDialogParam,
        fragmentManager: FragmentManager?
    ) {
        // Throws by default. Implementations that support dialogs must override this together with
        // closeWebViewDialog.
        throw UnsupportedOperationException("Unsupported method")
    }

    /**
     * Close a WebView dialog.
     *
     * @param webViewId Unique WebView ID to close the dialog for.
     */
    fun closeWebViewDialog(webViewId: String) {
        // Throws by default. Calling it on a delegate that never overrode showWebViewDialog fails
        // here as well.
        throw UnsupportedOperationException("Unsupported method")
    }

    /**
     * Open the sandbox download directory in the system file manager.
     *
     * @return true if successfully opened, false otherwise
     */
    fun openSandboxDownloadDirectory(): Boolean {
        // Default implementation: do nothing
        return false
    }

    /**
     * Clear all files in the sandbox download directory.
     *
     * @return true if successfully cleared, false otherwise
     */
    fun clearSandboxDownloadFiles(): Boolean {
        // Default implementation: do nothing
        return false
    }
}
