/*
 * Shows a bottom sheet sized to its content, with a Compose page chosen by an AanSheetType passed
 * through the fragment arguments. open writes the sheet type into a Bundle before showing, plus
 * the detail payload when the type is Detail. Because the data lives in the arguments, the page
 * can be rebuilt from them if the fragment is recreated. onCreateView reads them back, maps the
 * stored kind to AanSheetType.Info or Detail, and asks ZmAanUiMgr for the page. dismissSheet
 * removes the instance found by TAG.
 */
package com.galsalin.aanrtms.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsalin.aanrtms.data.AanBottomSheetEnums
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.component.features.aanrtms.ZmAanUiMgr
import us.zoom.prism.bottomsheet.ZMPrismBottomSheetDialogFragment
import us.zoom.proguard.AanSheetType
import us.zoom.proguard.ComposeThemeHolder
import us.zoom.proguard.InfoDetailBundleHelper
import us.zoom.proguard.PageHost
import us.zoom.proguard.PrismBottomSheetDialog
import us.zoom.proguard.SheetTypeBundleHelper
import us.zoom.proguard.ZmThemeLocal
import us.zoom.videomeetings.R

class ZmAanInfoDetailsBottomFragment : ZMPrismBottomSheetDialogFragment() {

    companion object {
        private const val TAG = "ZmAanInfoDetailsBottomFragment"
        /**
         * Bundle key used both when open writes the detail payload and when onCreateView reads it
         * back, so the two must match.
         */
        private const val INFO_DETAIL_DATA_KEY = "info-detail-data"

        /** Callers reach the companion's open/dismiss through this name. */
        val launcher get() = this

        /**
         * Does nothing unless the context is a FragmentActivity. Unlike ZmAanFragment.open, it
         * does not look for an existing sheet: each call creates and shows a new instance under
         * TAG.
         */
        @JvmStatic
        fun open(appCtx: Context, type: AanSheetType) {

            if(appCtx !is FragmentActivity) return
            val activity: FragmentActivity = appCtx

            ZmAanInfoDetailsBottomFragment()
                .apply {
                    val bundle = Bundle()
                    SheetTypeBundleHelper.putSheetType(bundle, type)

                    if(type is AanSheetType.Detail) {
                        val data = type.detail
                        InfoDetailBundleHelper.putInfoDetail(bundle, INFO_DETAIL_DATA_KEY, data)
                    }

                    // Arguments must be in place before showNow, which runs the lifecycle
                    // synchronously as far as onCreateView, where they are read.
                    arguments = bundle
                    showNow(activity.supportFragmentManager, TAG)
                }

        }

        fun dismissSheet(appCtx: Context) {
            if(appCtx !is FragmentActivity) return
            val activity: FragmentActivity = appCtx

            val existing = activity
                .supportFragmentManager
                .findFragmentByTag(TAG)
                ?: return

            if (existing is ZmAanInfoDetailsBottomFragment) {
                val frag = existing as BottomSheetDialogFragment

                if (frag.isAdded && frag.isVisible) {
                    frag.dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Uses the non-floating modal style. Wrap-content height, a peek height of 0 and a skipped
     * collapsed state together mean the sheet opens expanded to its content, and dragging it down
     * hides it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): PrismBottomSheetDialog {
        val sheetDialog = PrismBottomSheetDialog(requireContext(),R.style.ZMPrismBottomSheetDialog_Modal_NOFLOATING)
        sheetDialog.behavior.let {
            it.skipCollapsed = true;
            it.setState(BottomSheetBehavior.STATE_EXPANDED)
        }

        sheetDialog.setSheetHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        sheetDialog.setPeekHeight(0)
        sheetDialog.setDraggable(true)
        sheetDialog.setDismissOnOutsideTouch(true)
        sheetDialog.setSheetBackgroundColor(resources.getColor(R.color.background_bg_neutral,null));

        sheetDialog.window?.setWindowAnimations(R.style.DialogAnimation)
        return sheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        setCancelable(true)
        val dialogView = inflater.inflate(R.layout.zm_aanrtms_dialog_layer, null)
        val composeView = dialogView.findViewById<View>(R.id.aanrtms_dialog_layer_for_compose) as? ComposeView

        val hostActivity = this@ZmAanInfoDetailsBottomFragment.activity as? PageHost ?: object : PageHost {
            override fun getAttachedActivity(): FragmentActivity? =
                this@ZmAanInfoDetailsBottomFragment.activity
            override fun requestClosePage(extras: Any?) {}
        }

        // With no arguments, or no stored sheet kind, the inflated layout is returned empty and no
        // page is created.
        val pageType = arguments?.let { SheetTypeBundleHelper.getSheetType(it) } ?: return dialogView
        val pageArgs = when(pageType) {
            AanBottomSheetEnums.INFO -> AanSheetType.Info()
            AanBottomSheetEnums.DETAIL -> {
                // A DETAIL kind with no payload under INFO_DETAIL_DATA_KEY also returns the bare
                // layout, because AanSheetType.Detail needs the payload to be built.
                val info = arguments?.let { InfoDetailBundleHelper.getInfoDetail(it,
                    INFO_DETAIL_DATA_KEY
                ) }
                    ?: return dialogView
                AanSheetType.Detail(info)
            }
        }

        // No field holds the page; the Compose lambda that captures it is its only reference.
        val page = ZmAanUiMgr.createBottomSheetPage(pageArgs, hostActivity)

        composeView?.setContent {
            composeContent(page)
        }

        return dialogView
    }

    @Composable
    private fun composeContent(page: ZmAbsComposePage) {
        ZmThemeLocal.Provide(ComposeThemeHolder.Variant.Default) {
            renderPage(page)
        }
    }

    @Composable
    private fun renderPage(page: ZmAbsComposePage) {
        page.Content()
    }
}
