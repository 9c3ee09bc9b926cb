/*
 * Shows an RTMS disclaimer in a centered dialog that cannot be cancelled. It shows the title, the
 * app name and icon, a description in a safe web view, and buttons that report agree or decline to
 * the meeting SDK along with the cell id. The companion shows one dialog per cell under the tag
 * TAG plus cellId and records each tag in a shared list, which is what lets dismissAll close every
 * dialog it shows. The RtmsUiCell travels in the arguments under CELL_KEY. onViewCreated reads it
 * back, wires up the views and dismisses the dialog if the cell or the web view container is
 * missing. The app name and icon come from getAppBasicInfo's return value when it is non-null, and
 * also from its onLoaded callback.
 */
package com.galsalin.aanrtms.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.proguard.RtmsUiCell
import us.zoom.proguard.StringUtils
import us.zoom.proguard.ZappAppInfoHelper
import us.zoom.proguard.createSafeWebView
import us.zoom.proguard.getDisclaimerUiCell
import us.zoom.proguard.putDisclaimerUiCell
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

class ZmAanRtmsDisclaimerDialogFragment : ZMDialogFragment() {


    companion object {
        private const val TAG = "ZmAanRtmsDisclaimerDialogFragment"

        private const val CELL_KEY = "rtms-disclaimer-ui-cell"

        /** Callers reach the companion's show/dismiss through this name. */
        val LAUNCHER get() = this

        // Tags of the disclaimer dialogs that have been shown and not yet dismissed
        private val activeTags = mutableListOf<String>()

        @JvmStatic
        fun show(appCtx: Context, disclaimerUiCell: RtmsUiCell): String? {
            if (appCtx is FragmentActivity) {
                // Adding the cell id keeps dialogs for different cells apart; for example, cellId
                // 7 gives "ZmAanRtmsDisclaimerDialogFragment7".
                val tagWithId = TAG + disclaimerUiCell.cellId
                activeTags.add(tagWithId)

                (appCtx.supportFragmentManager.findFragmentByTag(tagWithId) as? ZmAanRtmsDisclaimerDialogFragment)?.let { fragment ->
                    if (fragment.isAdded && fragment.isVisible) {
                        // A visible dialog for the same cell is closed first, so the new one
                        // replaces it.
                        fragment.dismissAllowingStateLoss()
                    }
                }

                val dialog = ZmAanRtmsDisclaimerDialogFragment()

                val args = Bundle()
                args.putDisclaimerUiCell(CELL_KEY, disclaimerUiCell)
                dialog.arguments = args

                dialog.showNow(appCtx.supportFragmentManager, tagWithId)

                // The tag is returned so the caller can close this dialog later with dismiss. The
                // method returns null when the context is not a FragmentActivity, and then nothing
                // is shown or recorded.
                return tagWithId
            }
            return null
        }

        @JvmStatic
        fun dismiss(appCtx: Context, tag: String) {
            (appCtx as? FragmentActivity)?.let { activity ->
                val fragment = activity.supportFragmentManager.findFragmentByTag(tag)
                if (fragment is ZmAanRtmsDisclaimerDialogFragment && fragment.isAdded && fragment.isVisible) {
                    fragment.dismissAllowingStateLoss()
                    // The tag is removed only if a visible dialog was found, so otherwise it stays
                    // listed until dismissAll or a button click.
                    activeTags.remove(tag)
                }
            }
        }

        fun dismissAll(appCtx: Context) {
            (appCtx as? FragmentActivity)?.let { activity ->
                activeTags.forEach { tag ->
                    activity.supportFragmentManager.findFragmentByTag(tag)?.let { fragment ->
                        if (fragment is ZmAanRtmsDisclaimerDialogFragment && fragment.isAdded && fragment.isVisible) {
                            fragment.dismissAllowingStateLoss()
                        }
                    }
                }

                // Every tag is cleared, including those whose fragment was gone or hidden.
                activeTags.clear()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The insets are zeroed so the dialog background fills the window without margins.
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setBackgroundInsetStart(0)
            .setBackgroundInsetTop(0)
            .setBackgroundInsetEnd(0)
            .setBackgroundInsetBottom(0)
            .create()

        dialog.window?.let { window ->
            val layoutParams = window.attributes
            // The OR keeps the window's existing flags while adding the dim behind the dialog.
            layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND

            layoutParams.gravity = Gravity.CENTER
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setBackgroundDrawableResource(R.drawable.zm_corner_bg_gray_12_222325)
            // The attributes are reassigned so the window applies the edited layout params.
            window.attributes = layoutParams
        }

        // Neither back nor an outside touch closes the dialog, so it ends only through a button or
        // the companion's dismiss methods.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.zm_aanrtms_disclaimer_layout, container, false)
    }

    /**
     * Created in onViewCreated and released in onDestroy; it stays null if the container or the
     * cell is missing.
     */
    private var webView: ZmSafeWebView? = null

    override fun onDestroy() {
        super.onDestroy()

        webView?.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Declared outside the let, so missing arguments and a missing cell both reach the
        // dismissal below.
        var disclaimerUiCell: RtmsUiCell? = null
        arguments?.let { args ->
            disclaimerUiCell = args.getDisclaimerUiCell(CELL_KEY)?.also { cell ->

                view.findViewById<TextView>(R.id.zm_rtms_disclaimer_title).text = cell.title

                val closeBtn = view.findViewById<Button>(R.id.btn_rtms_left)
                if (closeBtn != null) {
                    // An empty text keeps the label defined by the layout.
                    if (cell.leftButtonText.isNotEmpty()) {
                        closeBtn.text = cell.leftButtonText
                    }
                    closeBtn.setOnClickListener {
                        onDeclineClicked(cell, this, it)
                    }
                }

                val agreeBtn = view.findViewById<Button>(R.id.btn_rtms_right)
                if (agreeBtn != null) {
                    if (cell.rightButtonText.isNotEmpty()) {
                        agreeBtn.text = cell.rightButtonText
                    }
                    agreeBtn.setOnClickListener {
                        onAgreeClicked(cell, this, it)
                    }
                }

                val appInfo = view.findViewById<ImageView>(R.id.zm_rtms_disclaimer_app_icon)
                // The callback can run after this call returns and updates the same name view and
                // icon.
                val appBasicInfo = ZappAppInfoHelper.getAppBasicInfo(cell.appId, onLoaded = { appId, displayName, path ->
                    onAppInfoLoaded(view, this, appInfo, appId, displayName, path)
                })
                if (appBasicInfo != null) {
                    view.findViewById<TextView>(R.id.zm_rtms_disclaimer_app_name).text = appBasicInfo.appDisplayName
                    loadAppIcon(appInfo!!, appBasicInfo.appId, appBasicInfo.iconDownloadPath)
                }

                val webViewContainer = view.findViewById<FrameLayout>(R.id.rtms_webview_desc_container)
                webViewContainer?.let {
                    // Without the container there is nowhere to show the description, so the
                    // dialog dismisses itself.
                    webView = this@ZmAanRtmsDisclaimerDialogFragment.createSafeWebView(it, cell.descriptionContent)
                } ?: dismissAllowingStateLoss()
            }
        }

        if (disclaimerUiCell == null) {
            dismissAllowingStateLoss()
        }

        val dialog = dialog

        // The builder's AlertDialog has no content view, so the fragment's view is set into it,
        // with padding cleared, but only when the fragment is showing as a dialog.
        if (dialog is AlertDialog && showsDialog) {
            view.setPadding(0, 0, 0, 0)
            dialog.setView(view)
        }
    }

    private fun onAgreeClicked(cell: RtmsUiCell, fragment: ZmAanRtmsDisclaimerDialogFragment, view: View) {
        // Reports acceptance (true) for this cell id under the current conference instance type.
        ZmMeetingSDKMgr.getSdkApi().getConfApi().getAanRtmsApi()
            .sendDisclaimerResult(ZmMeetingSDKMgr.getSdkApi().getConfApi().getConfInstType(), true, cell.cellId)
        // Removing the tag here keeps dismissAll from looking up a dialog that is already closing.
        activeTags.remove(fragment.tag)
        fragment.dismiss()
    }

    private fun onDeclineClicked(cell: RtmsUiCell, fragment: ZmAanRtmsDisclaimerDialogFragment, view: View) {
        ZmMeetingSDKMgr.getSdkApi().getConfApi().getAanRtmsApi()
            .sendDisclaimerResult(ZmMeetingSDKMgr.getSdkApi().getConfApi().getConfInstType(), false, cell.cellId)
        // When the fragment is no longer attached to an activity, the decline is still reported
        // but onDisclaimerDeclined is skipped.
        fragment.activity?.let {
            ZappAppInfoHelper.onDisclaimerDeclined(it)
        }
        activeTags.remove(fragment.tag)
        fragment.dismiss()
    }

    private fun onAppInfoLoaded(
        view: View,
        fragment: ZmAanRtmsDisclaimerDialogFragment,
        appIcon: ImageView?,
        appId: String,
        displayName: String,
        path: String
    ) {
        view.findViewById<TextView>(R.id.zm_rtms_disclaimer_app_name).text = displayName
        fragment.loadAppIcon(appIcon!!, appId, path)
    }

    private fun loadAppIcon(appIcon: ImageView, appId: String, path: String?) {

        // Without a download path the icon path is fetched by app id first
        if (StringUtils.isEmptyOrNull(path)) {
            ZappAppInfoHelper.fetchAppIcon(appId, onIconLoaded = { _, iconPath ->
                iconPath?.let { loadIcon(appIcon, it) }
            })
        } else {
            path?.let { loadIcon(appIcon, it) }
        }
    }

    private fun loadIcon(appIcon: ImageView, path: String) {
        // Once the fragment has no context, the icon is not loaded.
        context?.let {
            // The default logo shows until the image at the path loads.
            Glide.with(it)
                .load(path)
                .placeholder(R.drawable.icon_aan_app_default_logo)
                .into(appIcon)
        }
    }


}
