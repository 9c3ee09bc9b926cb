/*
 * Shows the share action sheet as a bottom-sheet dialog fragment whose Compose content is
 * ShareActionSheetPanel, driven by a lazily built ShareActionSheetPanelController. The fragment is
 * also the permission host: its nested PermissionDelegate checks, requests and reports storage
 * permission against this sheet. Permission results that arrive in onRequestPermissionsResult go
 * to the panel before the sheet dismisses itself. The companion shows at most one instance, keyed
 * by TAG in the activity's fragment manager and only when the share sheet config is enabled;
 * dismissIfShowing finds it by the same tag.
 */
package us.zoom.component.businessline.meeting.feature.share.sheet.view

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.LazyThreadSafetyMode
import us.zoom.prism.bottomsheet.ZMPrismBottomSheetDialogFragment
import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.ComposeThemeHolder
import us.zoom.proguard.Logger2
import us.zoom.proguard.PrismBottomSheetDialog
import us.zoom.proguard.ServiceLocator2
import us.zoom.proguard.ShareActionSheetPanelController
import us.zoom.proguard.SharePermissionDelegate
import us.zoom.proguard.ThemeColorProvider
import us.zoom.proguard.ZmThemeLocal
import us.zoom.uicommon.activity.PermissionRequestHelper
import us.zoom.uicommon.dialog.PermissionUnableAccessDialog
import us.zoom.uicommon.utils.ZmPermissionUIUtils

class ShareActionSheetBottomSheet : ZMPrismBottomSheetDialogFragment() {

    /**
     * Built on first use, from onCreateView or a permission result; the delegate wraps this
     * fragment, so the controller's permission calls act on it.
     */
    private val panel: ShareActionSheetPanelController by lazy(LazyThreadSafetyMode.NONE) { createPanel() }

    /**
     * Stays 0 until onCreate records the real orientation.
     */
    private var initialOrientation = 0

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        // 检查方向是否改变
        if (newConfig.orientation != initialOrientation && initialOrientation != 0) {
            Logger2.info(TAG, "[onConfigurationChanged] dismiss when orientation changed")
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialOrientation = resources.configuration.orientation
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returns null when the fragment has no context, so no view is created.
        return context?.let {
            ComposeView(it).apply {
                setContent {
                    ComposeThemeHolder(
                        theme = ZmThemeLocal.ThemeColors.Default
                    ) {
                        ShareActionSheetPanel(
                            controller = panel,
                            onCloseActionSheet = { dismiss() }
                        )
                    }
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        Logger2.info(TAG, "[onRequestPermissionsResult] requestCode:$requestCode")
        // The panel gets the result first, and the sheet is then dismissed whether or not the
        // permission was granted.
        panel.handleRequestPermissionsResult(requestCode, permissions, grantResults)
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): PrismBottomSheetDialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setTopOffset(0)
            setSheetWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            // A collapsed sheet at half the display height is used on phones and on tablets in
            // portrait, but never with accessibility on; for example, a 2400 px display gives a
            // 1200 px peek. Otherwise the default expansion stays.
            if ((!ActivityUtils.isTablet(context) || !ActivityUtils.isLandscape(context)) &&
                !AccessibilityHelper.isAccessibilityEnabled(
                    context
                )
            ) {
                setExpandedOnShow(false)
                behavior.apply {
                    setPeekHeight(
                        (ActivityUtils.getDisplayHeight(context) / 2.0).toInt()
                    )
                    state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
            // The background is read from the theme provider once, when the dialog is created.
            setSheetBackgroundColor(ThemeColorProvider.colors().background().toArgb())

            // full screen
            if ((requireActivity().window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
                window?.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
        }
    }

    private fun createPanel() = ShareActionSheetPanelController(PermissionDelegate(this))

    /**
     * Every method acts through the sheet fragment, so permission checks and requests use it as
     * their host.
     */
    class PermissionDelegate(
        private val sheet: ShareActionSheetBottomSheet
    ) : SharePermissionDelegate {

        override fun hasReadExternalStoragePermission(): Boolean {
            return ZmPermissionUIUtils.hasStoragePermission(sheet)
        }

        override fun showPermissionUnableAccessDialog() {
            Logger2.info(TAG, "[showPermissionUnableAccessDialog]")
            // The activity is null once the fragment is detached, and the null fragment manager is
            // passed on as it is.
            val activity = sheet.getActivity()
            PermissionUnableAccessDialog.show(
                activity?.supportFragmentManager,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }

        override fun canRequestReadExternalStoragePermission(): Boolean {
            return ZmPermissionUIUtils.canRequestPermission(
                sheet,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }

        override fun requestReadExternalStoragePermission(requestCode: Int) {
            PermissionRequestHelper.requestPermissions(
                sheet,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                requestCode
            )
        }
    }

    companion object {

        private const val TAG = "ShareActionSheetBottomSheet"

        fun dismissIfShowing(activity: FragmentActivity?) {
            // Returns quietly when the activity is null or when no fragment under this tag is a
            // ShareActionSheetBottomSheet.
            val sheet = activity?.supportFragmentManager
                ?.findFragmentByTag(TAG) as? ShareActionSheetBottomSheet ?: return
            Logger2.info(TAG, "[ShareActionSheetBottomSheet] dismiss")
            sheet.dismiss()
        }

        fun show(activity: FragmentActivity?) {
            // A null activity or a disabled share sheet config both return without showing
            // anything.
            val fragActivity =
                activity?.takeIf { ServiceLocator2.di.shareSheetConfig().isEnabled() } ?: return
            // Any fragment already under TAG blocks a second sheet.
            if (fragActivity.supportFragmentManager.findFragmentByTag(TAG) != null) {
                return
            }
            Logger2.info(TAG, "[ShareActionSheetBottomSheet] show")
            // showNow commits at once, so the fragment can be found by TAG right away and a
            // repeated show call returns early instead of stacking a second sheet.
            ShareActionSheetBottomSheet().showNow(fragActivity.supportFragmentManager, TAG)
        }
    }

}
