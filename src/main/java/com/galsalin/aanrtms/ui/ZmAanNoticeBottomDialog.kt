/*
 * Shows an AAN notice, either a send request or a received response, as a Compose page inside a
 * bottom sheet. The companion's show packs the notice type and its info into the fragment
 * arguments. onCreateView later reads them back, rebuilds the AanNoticeType, asks ZmAanUiMgr for a
 * compose page bound to a page host, initializes it and renders it in the layout's ComposeView.
 * onCreateDialog only sets up the sheet's look and behavior. Every instance uses the same fixed
 * TAG, and dismiss relies on that tag to find the dialog.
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
import com.galsalin.aanrtms.data.AanRtmsDialogsTypeEnums
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.component.features.aanrtms.ZmAanUiMgr
import us.zoom.prism.bottomsheet.ZMPrismBottomSheetDialogFragment
import us.zoom.proguard.AanNoticeType
import us.zoom.proguard.ComposeThemeHolder
import us.zoom.proguard.Logger2
import us.zoom.proguard.PageHost
import us.zoom.proguard.PrismBottomSheetDialog
import us.zoom.proguard.ZmThemeLocal
import us.zoom.proguard.getAanDialogType
import us.zoom.proguard.getReceiveRespInfo
import us.zoom.proguard.getSendRequestInfo
import us.zoom.proguard.putAanDialogType
import us.zoom.proguard.putReceiveRespInfo
import us.zoom.proguard.putSendRequestInfo
import us.zoom.videomeetings.R

/**
 * Its content exists only when the arguments written by the companion's show hold both a dialog
 * type and a matching payload.
 */
class ZmAanNoticeBottomDialog : ZMPrismBottomSheetDialogFragment() {

    companion object {
        private const val TAG = "ZmAanNoticeBottomDialog"

        /**
         * The single argument key for the payload; the stored dialog type decides which typed
         * getter reads it back.
         */
        private const val ARG_KEY = "notice-dialog-data"

        /** Callers reach the companion's show/dismiss through this name. */
        val LAUNCHER get() = this

        @JvmStatic
        fun show(appCtx: Context, type: AanNoticeType) {
            // Only a FragmentActivity has a supportFragmentManager, so show does nothing for any
            // other context.
            if (appCtx is FragmentActivity) {
                val dialog = ZmAanNoticeBottomDialog()
                val args = Bundle()

                // The type is stored separately because onCreateView must know which getter to use
                // for ARG_KEY before it reads the payload.
                args.putAanDialogType(type)

                when (type) {
                    is AanNoticeType.ReceiveResp -> {
                        args.putReceiveRespInfo(ARG_KEY, type.info)
                    }

                    is AanNoticeType.SendRequest -> {
                        args.putSendRequestInfo(ARG_KEY, type.info)
                    }
                }

                dialog.arguments = args

                // showNow commits at once, so findFragmentByTag(TAG) can see the dialog as soon as
                // show returns.
                dialog.showNow(appCtx.supportFragmentManager, TAG)
            }
        }

        fun dismiss(appCtx: Context) {
            (appCtx as? FragmentActivity)?.let { activity ->
                val fragment = activity.supportFragmentManager.findFragmentByTag(TAG)
                // Fragments that are not added or not visible are left alone, so calling dismiss
                // with no dialog showing is a no-op.
                if (fragment is ZmAanNoticeBottomDialog && fragment.isAdded && fragment.isVisible) {
                    fragment.dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Stays null when the arguments lack a type or payload; renderPage then draws nothing.
     */
    private var composePage: ZmAbsComposePage? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        isCancelable = true

        // Inflated with a null root, so it is not attached to the container here; the dialog
        // fragment places the returned view.
        val view = inflater.inflate(R.layout.zm_aanrtms_dialog_layer, null)
        val composeView = view.findViewById<View>(R.id.aanrtms_dialog_layer_for_compose) as? ComposeView

        // Fall back to a host that only exposes the attached activity when the activity is not a page host
        var pageHost = activity as? PageHost
        // The fallback host's requestClosePage is empty, so close requests from the page have no
        // effect when the activity is not a PageHost.
        if (pageHost == null) {
            pageHost = object : PageHost {
                override fun getAttachedActivity() = activity
                override fun requestClosePage(page: Any?) {
                }
            }
        }

        arguments?.let { args ->
            args.getAanDialogType()?.let { type ->
                val launchData: AanNoticeType = when (type) {
                    AanRtmsDialogsTypeEnums.NOTICE_SEND_REQUEST -> {
                        val data =
                            args.getSendRequestInfo(ARG_KEY) ?: return view
                        AanNoticeType.SendRequest(data)
                    }

                    AanRtmsDialogsTypeEnums.NOTICE_RECEIVE_RESP -> {
                        val data =
                            args.getReceiveRespInfo(ARG_KEY) ?: return view
                        AanNoticeType.ReceiveResp(data)
                    }
                }

                // The page gets the rebuilt notice and the host, which gives it access to the
                // attached activity.
                composePage = ZmAanUiMgr.createComposePage(launchData, pageHost)
            }
        }

        // initPage runs before setContent, so the page is initialized before Content is first
        // composed.
        composePage?.initPage()

        composeView?.setContent {
            renderContent()
        }

        return view
    }

    @Composable
    private fun renderContent() {
        // Supplies the default Compose theme to everything the page composes.
        ZmThemeLocal.provides(ComposeThemeHolder.Theme.Default) {
            renderPage()
        }
    }

    @Composable
    private fun renderPage() {
        composePage?.Content()
    }

    private fun getTagName(): String {
        return ZmAanNoticeBottomDialog::class.java.name
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): PrismBottomSheetDialog {
        Logger2.log(getTagName(), ",onCreateDialog")
        val dialog = PrismBottomSheetDialog(
            requireContext(),
            R.style.ZMPrismBottomSheetDialog_Modal_NOFLOATING
        )
        // The behavior is configured here, before the dialog is returned and shown, so these
        // settings apply from the first frame.
        val behavior = dialog.behavior
        behavior.setSkipCollapsed(true)
        behavior.setState(3)
        dialog.setSheetHeight(-2)
        dialog.setSheetMarginTop(0)
        dialog.setDraggable(true)
        dialog.setSheetBackgroundColor(this.resources.getColor(R.color.background_bg_neutral, null))
        dialog.setEdgeToEdge(true)
        val window = dialog.window
        if (window != null) {
            // The window can be null, and the enter and exit animation is set only when it exists.
            window.setWindowAnimations(R.style.DialogAnimation)
        }
        return dialog
    }
}
