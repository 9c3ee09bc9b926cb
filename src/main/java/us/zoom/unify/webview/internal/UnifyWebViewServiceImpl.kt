/*
 * Keeps one process-wide holder for the host's delegate and the WebView registry, and forwards
 * device events to the unite service. A broadcast receiver watches time, date and time zone
 * changes. Each change is checked against a cached value and passed through JniBridge only when it
 * differs and unite is flagged available. Device, version and hybrid queries ask the delegate
 * first and use built-in defaults when no delegate is set. File picking and save-copy calls need a
 * delegate and a lifecycle owner, taken from the WebView registry when none is passed. setDelegate
 * hooks foreground changes, and registerTimeReceiver must run before time events arrive.
 */
package us.zoom.unify.webview.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.format.DateFormat
import androidx.lifecycle.LifecycleOwner
import java.util.TimeZone
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.proguard.AppVersionHelper
import us.zoom.proguard.DateUtils
import us.zoom.proguard.HybridPermission
import us.zoom.proguard.Logger2
import us.zoom.proguard.PermissionCallback2
import us.zoom.proguard.PermissionRequester
import us.zoom.proguard.UnifyPermissionHandler
import us.zoom.proguard.UnifyWebViewFacade
import us.zoom.proguard.WebViewRegistry
import us.zoom.unify.webview.UnifyWebViewDelegate
import us.zoom.unite.base.IFilePickerCallback
import us.zoom.unite.jni.JniBridge
import us.zoom.unify.webview.internal.filesystem.filepicker.FilePickerWrapper

object UnifyWebViewServiceImpl : UnifyWebViewDelegate.OnSwitchFrontBackListener, UnifyWebViewFacade, UnifyPermissionHandler {
    private const val TAG: String = "UnifyWebViewService"

    /**
     * Starts false and is only read from the system in registerTimeReceiver and checkTimeFormat,
     * so format changes are detected only against the value read last.
     */
    private var is24HourFormat = false
    /**
     * Read once when the object is first initialized; checkTimeZone compares the current default
     * against it, so repeated broadcasts for the same zone are not forwarded twice.
     */
    private var currentTimeZoneId = TimeZone.getDefault().id
    private val filePickerManager: FilePickerWrapper = FilePickerWrapper()
    private val permissionRequester = PermissionRequester()

    /**
     * Gates every JniBridge call in this object. While it is false, the cached time values are
     * still updated, so changes seen during that time are not sent again after it turns true.
     */
    private var uniteAvailable = false

    // Forwards time, date and time zone changes to the unite service
    private val timeConfigureReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null || intent == null) {
                return
            }
            // A time or date change can only affect the 24-hour setting, while a time zone change
            // may affect both the zone and the format, so both checks run.
            if (Intent.ACTION_TIME_CHANGED == intent.action || Intent.ACTION_DATE_CHANGED == intent.action) {
                checkTimeFormat(context)
            } else if (Intent.ACTION_TIMEZONE_CHANGED == intent.action) {
                checkTimeZone()
                checkTimeFormat(context)
            }
        }
    }

    private var delegate: UnifyWebViewDelegate? = null
    val webViewRegistry: WebViewRegistry = WebViewRegistry()

    fun getDelegate(): UnifyWebViewDelegate? {
        return delegate
    }

    fun setDelegate(delegate: UnifyWebViewDelegate) {
        this.delegate = delegate
        // Registers this object with the new delegate so its foreground and background switches
        // reach onSwitchFrontBack.
        delegate.setFrontBackListener(this)
    }

    fun isUniteAvailable(): Boolean {
        return uniteAvailable
    }

    fun setUniteAvailable(uniteAvailable: Boolean) {
        this.uniteAvailable = uniteAvailable
    }

    fun registerTimeReceiver(context: Context) {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        filter.addAction(Intent.ACTION_TIME_CHANGED)
        filter.addAction(Intent.ACTION_DATE_CHANGED)

        // On API 34 and later the overload with an explicit export flag is used. Earlier versions
        // use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            context.registerReceiver(
                timeConfigureReceiver,
                filter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            context.registerReceiver(timeConfigureReceiver, filter)
        }

        // Reading the setting right after registering gives later broadcasts a current baseline to
        // compare against.
        is24HourFormat = DateFormat.is24HourFormat(context)
        Logger2.info(
            TAG,
            "init is24HourFormat=$is24HourFormat, currentTimeZone=$currentTimeZoneId"
        )
    }

    private fun checkTimeZone() {
        val timeZonId = TimeZone.getDefault().id
        if (currentTimeZoneId != timeZonId) {
            currentTimeZoneId = timeZonId
            Logger2.info(TAG, "onTimeZoneChanged to $timeZonId")
            if (uniteAvailable) {
                JniBridge.getInstance().onTimeZoneChanged(
                    currentTimeZoneId,
                    DateUtils.getTimeZoneOffset(TimeZone.getDefault().id) / (60 * 1000)
                )
            }
        }
    }

    private fun checkTimeFormat(context: Context) {
        val is24HourFormat: Boolean = DateFormat.is24HourFormat(context)
        if (this.is24HourFormat != is24HourFormat) {
            this.is24HourFormat = is24HourFormat
            Logger2.info(TAG, "onTimeFormatChanged to $is24HourFormat")
            if (uniteAvailable) {
                JniBridge.getInstance().onTimeFormatChanged(this.is24HourFormat)
            }
        }
    }

    /**
     * 检查是否为平板设备
     * @return true表示平板，false表示手机
     */
    fun isTabletDevice(context: Context): Boolean {
        // A delegate that does not override isTablet makes the same ZmDeviceUtils call, so the
        // result differs only when an override exists.
        return delegate?.isTablet(context) ?: ZmDeviceUtils.isTabletNew(context)
    }

    /**
     * 获取客户端版本号
     */
    fun getClientVersion(): String{
        return delegate?.getClientVersion() ?: AppVersionHelper.getClientVersionName()
    }

    fun shouldUseHybrid(): Boolean {
        // With no delegate, hybrid is on. A delegate that keeps the interface default returns
        // false, so setting such a delegate turns hybrid off.
        return delegate?.isHybridEnabled() ?: true
    }

    override fun onSwitchFrontBack(isFront: Boolean) {
        // Without unite the switch is only logged and is not replayed later.
        if (uniteAvailable) {
            JniBridge.getInstance().onSwitchFrontBack(isFront)
        } else {
            Logger2.info(TAG, "onSwitchFrontBack, not has UniteService now");
        }
    }

    /**
     * 解析 Lifecycle Owner，未传入时通过 WebView ID 解析。
     */
    private fun resolveLifecycleOwner(webviewId: String, lifecycleOwner: LifecycleOwner?): LifecycleOwner? {
        // An explicit owner wins. Otherwise the chain goes registry WebView, then its controller,
        // then the controller's bound owner, and a missing link at any step gives null.
        if (lifecycleOwner != null) {
            return lifecycleOwner
        }
        val webView = webViewRegistry.getWebView(webviewId) ?: return null
        val controller = webView.getController() ?: return null
        return controller.getLifecycleOwner()
    }


    override fun requestPermissions(
        lifecycleOwner: LifecycleOwner,
        permissions: Array<String>,
        permissionManager: HybridPermission,
        callback: PermissionCallback2
    ): Boolean {
        return permissionRequester.requestPermissions(lifecycleOwner, permissions, permissionManager, callback)
    }

    override fun requestPermissionsIfNeeded(
        lifecycleOwner: LifecycleOwner,
        permissions: Array<String>,
        permissionManager: HybridPermission,
        callback: PermissionCallback2
    ): Boolean {
        return permissionRequester.requestPermissionsIfNeeded(lifecycleOwner, permissions, permissionManager, callback)
    }

    override fun openFilePickerAndReturnContent(
        lifecycleOwner: LifecycleOwner?,
        webviewId: String,
        fileType: Int,
        supportMultiSelect: Boolean,
        maxSelectCount: Int,
        callback: IFilePickerCallback?
    ): Boolean {
        val delegate = getDelegate()
        // Both early exits return false without invoking the callback, so callers must handle
        // false themselves.
        if(delegate == null) {
            Logger2.error(TAG, "openFilePickerAndReturnContent: delegate is null")
            return false
        }
        val resolved = resolveLifecycleOwner(webviewId, lifecycleOwner)
        if (resolved == null) {
            Logger2.error(TAG, "openFilePickerAndReturnContent: lifecycleOwner is null")
            return false
        }
        // The delegate's permission manager, which may be null, goes to the picker together with
        // the resolved owner.
        return filePickerManager.openFilePicker(
            resolved, fileType, supportMultiSelect, maxSelectCount,
            delegate.getUnifyHybridPermission(), callback
        )
    }

    override fun selectSavePathAndCopyFile(
        webviewId: String,
        lifecycleOwner: LifecycleOwner?,
        sandBoxPath: String,
        savedFileName: String
    ): Boolean {
        val delegate = getDelegate()
        if(delegate == null) {
            Logger2.error(TAG, "selectSavePathAndCopyFile: delegate is null")
            return false
        }
        val resolved = resolveLifecycleOwner(webviewId, lifecycleOwner)
        if (resolved == null) {
            Logger2.error(TAG, "selectSavePathAndCopyFile: lifecycleOwner is null")
            return false
        }
        // Unlike openFilePickerAndReturnContent, no permission manager is passed here. The
        // delegate is checked only for presence, and the last argument is null.
        return filePickerManager.selectSavePathAndCopyFile(resolved, sandBoxPath, savedFileName, null)
    }
}
