/*
 * Shows a full-height bottom sheet dialog whose body is a Compose page that ZmAanUiMgr builds. The
 * companion methods find the single sheet by TAG in the activity's fragment manager. When the
 * sheet is already there, they forward work to the active UI from ZmAanUiMgr instead of adding a
 * second copy. Otherwise they create the sheet and show it synchronously. onCreateView fills the
 * page field, and the Compose content reads it later, so the field must be set before setContent
 * runs.
 */
package com.galsalin.aanrtms.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.component.features.aanrtms.ZmAanUiMgr
import us.zoom.prism.bottomsheet.ZMPrismBottomSheetDialogFragment
import us.zoom.proguard.AanAppUiState
import us.zoom.proguard.ComposeThemeHolder
import us.zoom.proguard.Logger2
import us.zoom.proguard.PageHost
import us.zoom.proguard.PrismBottomSheetDialog
import us.zoom.proguard.ZmThemeLocal
import us.zoom.videomeetings.R

class ZmAanFragment : ZMPrismBottomSheetDialogFragment() {

    /**
     * Set in onCreateView after the page is created and before the Compose content is attached;
     * while it is null, renderPage draws nothing.
     */
    private var page: ZmAbsComposePage? = null

    // Log tag is the fully qualified class name.
    private val logTag: String
        get() = ZmAanFragment::class.java.name

    companion object {
        /**
         * Every companion method uses this tag to show or find the one instance, so showing and
         * lookup must agree on it.
         */
        private const val TAG = "ZmAanFragment"

        /** Callers reach the companion's open/dismiss through this name. */
        val launcher get() = this

        /**
         * Does nothing unless the context is a FragmentActivity. If a sheet is already present,
         * the states go to the active UI, or are dropped when ZmAanUiMgr reports none. Otherwise
         * they are stored in the shared app selection before the new sheet is shown, which is
         * ahead of onCreateView building its page. showNow commits synchronously, so a later
         * findFragmentByTag sees the sheet.
         */
        @JvmStatic
        fun openWithStates(appCtx: Context, selectedAppUiStates: List<AanAppUiState>) {
            if(appCtx !is FragmentActivity) return
            val activity: FragmentActivity = appCtx

            val existing = activity
                .supportFragmentManager
                .findFragmentByTag(TAG)

            if (existing != null) {

                val ui = ZmAanUiMgr.getActiveUi()

                if(ui != null)
                    ui.applySelectedApps(selectedAppUiStates);
            } else {

                ZmAanUiMgr.getUiComponents().getAppSelection().setSelectedApps(selectedAppUiStates)

                ZmAanFragment()
                    .showNow(activity.supportFragmentManager, TAG)
            }
        }

        /**
         * Uses the same lookup as openWithStates. An existing sheet only gets refresh() on the
         * active UI, and a new sheet is shown without changing the app selection.
         */
        @JvmStatic
        fun open(appCtx: Context) {

            if(appCtx !is FragmentActivity) return
            val activity = appCtx

            val existing = activity
                .supportFragmentManager
                .findFragmentByTag(TAG)

            if (existing != null) {

                val ui = ZmAanUiMgr.getActiveUi()
                if(ui != null)
                    ui.refresh()

            } else {
                ZmAanFragment()
                    .showNow(activity.supportFragmentManager, TAG)
            }

        }

        /**
         * Dismisses only an added, visible instance of this class under TAG.
         * dismissAllowingStateLoss avoids the exception that a plain dismiss throws after the
         * activity has saved its state.
         */
        @JvmStatic
        fun dismissSheet(appCtx: Context) {
            if(appCtx !is FragmentActivity) return
            val activity: FragmentActivity = appCtx

            val existing = activity
                .supportFragmentManager
                .findFragmentByTag(TAG)
            if (existing == null)
                return;

            if (existing is ZmAanFragment) {
                val frag = existing as BottomSheetDialogFragment

                if (frag.isAdded && frag.isVisible) {
                    frag.dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * On any configuration change, sizes the dialog window to the current display width and height
     * in pixels, so after a rotation the window again covers the whole screen.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        dialog?.window?.apply {
            val metrics = resources.displayMetrics
            setLayout(metrics.widthPixels, metrics.heightPixels)
            Logger2.info(logTag, "Adjusted dialog width for portrait: full width")
        }
    }

    /**
     * Opens expanded with the collapsed state skipped, so a downward drag goes straight to hidden.
     * Height is match-parent, and touching outside the sheet dismisses it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): PrismBottomSheetDialog {
        Logger2.info(logTag, ",onCreateDialog")
        val sheetDialog = PrismBottomSheetDialog(requireContext())
        sheetDialog.behavior.let {
            it.skipCollapsed = true;
            it.setState(BottomSheetBehavior.STATE_EXPANDED)
        }

        sheetDialog.setSheetHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        sheetDialog.setDraggable(true)
        sheetDialog.setDismissOnOutsideTouch(true)
        sheetDialog.setSheetBackgroundColor(resources.getColor(R.color.background_bg_neutral,null));

        sheetDialog.window?.setWindowAnimations(R.style.DialogAnimation)
        return sheetDialog
    }

    /**
     * Inflates without a parent, so the dialog supplies the layout params. If the activity is not
     * a PageHost, a fallback host returns the activity and ignores close requests. If the layout
     * has no ComposeView under that id, the page is still created and onPageCreated still runs,
     * but nothing is rendered.
     */
    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        setCancelable(true)
        val dialogView = inflater.inflate(R.layout.zm_aanrtms_layer, null)
        val composeView = dialogView.findViewById<View>(R.id.aanrtms_dialog_layer_for_compose) as? ComposeView

        val hostActivity = this@ZmAanFragment.activity as? PageHost ?: object : PageHost {
            override fun getAttachedActivity(): FragmentActivity? =
                this@ZmAanFragment.activity
            override fun requestClosePage(extras: Any?) {}
        }

        page = ZmAanUiMgr.createAanPage(hostActivity)
        page?.onPageCreated()

        composeView?.setContent {
            composeContent(this@ZmAanFragment)
        }

        return dialogView
    }

    /**
     * Wraps the page in the default theme variant through ZmThemeLocal.
     */
    @Composable
    private fun composeContent(frag: ZmAanFragment) {
        ZmThemeLocal.Provide(ComposeThemeHolder.Variant.Default) {
            renderPage(frag)
        }
    }

    @Composable
    private fun renderPage(frag: ZmAanFragment) {
        frag.page?.Content()
    }
}
