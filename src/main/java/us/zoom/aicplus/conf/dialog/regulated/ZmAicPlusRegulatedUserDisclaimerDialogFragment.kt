/*
 * Shows one modal disclaimer dialog at a time, built from a RegulatedDisclaimerUiData that travels
 * through the fragment's arguments Bundle. The static showDisclaimer replaces whatever instance
 * the companion is tracking, stores the data, and adds the new fragment at once. In onCreate the
 * fragment collects two view-model flows while at least STARTED: one refreshes the ask-host button
 * and the other dismisses the dialog on a Close event. onCreateDialog builds a centered dialog
 * that cannot be cancelled, and onViewCreated fills it from the data and connects the three
 * buttons to meeting actions. The companion's instance field is shared state, and onDestroy clears
 * it only while it still points at the fragment being destroyed.
 */
package us.zoom.aicplus.conf.dialog.regulated

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import us.zoom.aicplus.conf.viewmodel.AicPlusMeetingUiLayerViewModel
import us.zoom.aicplus.conf.viewmodel.AicPlusReceiveConfViewModel
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.hybrid.safeweb.core.ZmSafeWebView
import us.zoom.proguard.AicPlusConfHelper
import us.zoom.proguard.AicPlusDialogProvider
import us.zoom.proguard.AicPlusMeetingActions
import us.zoom.proguard.AicPlusViewModelProvider
import us.zoom.proguard.HtmlTextHelper
import us.zoom.proguard.MeetingUiLayerEvent
import us.zoom.proguard.RegulatedDisclaimerUiData
import us.zoom.proguard.SafeWebViewHelper
import us.zoom.proguard.UiDataBundleHelper
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

/**
 * The companion creates and tracks instances through showDisclaimer rather than having callers
 * construct the fragment. The UI data is read back in onViewCreated, so it has to be in the
 * arguments before the fragment is shown.
 */
class ZmAicPlusRegulatedUserDisclaimerDialogFragment : ZMDialogFragment() {

    /**
     * Set only when the data has a non-empty web page URL and the layout has the container;
     * released in onDestroy.
     */
    private var webView : ZmSafeWebView? = null

    /**
     * Kept as a field so AskHostStateCollector can restyle the button after the view exists.
     * Before onViewCreated, or when the layout lacks the button, it is null and
     * updateAskHostButton does nothing.
     */
    private var askHostButton : Button? = null

    companion object {
        private const val TAG = "ZmAicPlusRegulatedUserDisclaimerDialogFragment"
        // key under which the UI data is stored in the arguments Bundle
        private const val UI_DATA_KEY = "regulated-disclaimer-ui-data"

        /**
         * Static reference to the last fragment shown. It lets dismissDisclaimer reach that
         * fragment and lets showDisclaimer replace it.
         */
        private var instance : ZmAicPlusRegulatedUserDisclaimerDialogFragment? = null

        private fun getInstance() : ZmAicPlusRegulatedUserDisclaimerDialogFragment? {
            return instance
        }

        private fun setInstance(value : ZmAicPlusRegulatedUserDisclaimerDialogFragment?) {
            instance = value
        }

        @JvmStatic
        fun showDisclaimer(context: Context, uiData: RegulatedDisclaimerUiData) {
            // Any other context returns quietly, because showing the dialog needs a support
            // fragment manager.
            if (context !is FragmentActivity) {
                return
            }
            var instance = getInstance()
            if (instance != null) {
                // An old instance is dismissed only when it is both added and visible. In every
                // case it is forgotten, so an old fragment that was never added is simply dropped,
                // not dismissed.
                if (instance.isAdded && instance.isVisible) {
                    instance.dismissAllowingStateLoss()
                }
                setInstance(null)
            }
            instance = ZmAicPlusRegulatedUserDisclaimerDialogFragment()
            val bundle = Bundle()
            UiDataBundleHelper.putUiData(
                bundle, UI_DATA_KEY, uiData
            )
            instance.setArguments(bundle)
            setInstance(instance)
            // showNow runs the transaction immediately instead of queuing it. This means the
            // fragment is already added when showDisclaimer returns.
            instance.showNow(context.getSupportFragmentManager(), TAG)
        }

        @JvmStatic
        fun dismissDisclaimer(context: Context) {
            if (context !is FragmentActivity) {
                return
            }
            val instance = getInstance()
            if (instance != null && instance.isAdded && instance.isVisible) {
                instance.dismissAllowingStateLoss()
            }
        }

        private fun refreshAskHostButton(dialog: ZmAicPlusRegulatedUserDisclaimerDialogFragment, enable: Boolean) {
            dialog.updateAskHostButton(enable)
        }

        /**
         * If conf instance info is present, it is removed from the conf instance manager before
         * the stay action is delegated. When the info is null, only stayInMeeting runs.
         */
        private fun onStayAnywaysClick(dialog: ZmAicPlusRegulatedUserDisclaimerDialogFragment, view: View) {
            val confInstInfo = ZmMeetingSDKMgr.getSdkCore().getMeetingSdk().getConfInstInfo()
            if (confInstInfo != null) {
                ZmMeetingSDKMgr.getSdkCore().getMeetingSdk().getConfInstManager().removeConfInstInfo(
                    confInstInfo
                )
            }
            AicPlusMeetingActions.stayInMeeting(dialog, TAG)
        }

        private fun onLeaveMeetingClick(dialog: ZmAicPlusRegulatedUserDisclaimerDialogFragment, view: View) {
            AicPlusMeetingActions.leaveMeeting(dialog, TAG)
        }

        private fun onAskHostClick(view: View) {
            AicPlusMeetingActions.askHostToTurnOn()
        }

        /**
         * Returns true only when the back key is released, which marks that event as handled. A
         * back key press-down and every other key return false and get the dialog's default
         * handling.
         */
        private fun isBackKeyUp(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
        }
    }

    private class AskHostStateCollector(
        private val fragment: ZmAicPlusRegulatedUserDisclaimerDialogFragment
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            onAskHostStateChanged(value)
        }

        // the emitted value is ignored; the current state is read again
        private fun onAskHostStateChanged(isHostJoined: Boolean) {
            refreshAskHostButton(fragment, AicPlusConfHelper.canAskHost())
        }
    }

    private fun updateAskHostButton(enable: Boolean) {
        // update askHost button
        if (askHostButton != null) {
            // Both conditions must hold: enable must be true, and ask-host must be supported or
            // allowed. For example, enable true with supported false and allowed true gives an
            // enabled button with red_200 text. With enable false the button is disabled and gets
            // the faded color, whatever the helper flags say.
            if (enable && (AicPlusConfHelper.isAskHostSupported() || AicPlusConfHelper.isAskHostAllowed())
            ) {
                askHostButton!!.setEnabled(true)
                askHostButton!!.setTextColor(askHostButton!!.getResources().getColor(R.color.zm_v1_red_200, null))
            } else {
                askHostButton!!.setEnabled(false)
                askHostButton!!.setTextColor(
                    askHostButton!!.getResources().getColor(R.color.zm_v1_red_A300_alpha30, null)
                )
            }
        }
    }

    private class MeetingStateCollector(
        private val fragment: ZmAicPlusRegulatedUserDisclaimerDialogFragment
    ) : FlowCollector<MeetingUiLayerEvent> {
        override suspend fun emit(value: MeetingUiLayerEvent) {
            onMeetingStateChanged(value)
        }

        private fun onMeetingStateChanged(state: MeetingUiLayerEvent) {
            // Only Close has an effect; any other event is ignored.
            when (state) {
                MeetingUiLayerEvent.Close -> {
                    // The isAdded check means a Close that arrives after the fragment has been
                    // removed does nothing.
                    if (fragment.isAdded()) {
                        fragment.dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val receiveConfViewModel =
            AicPlusViewModelProvider.getInstance().getViewModel(
                this, AicPlusReceiveConfViewModel::class.java
            ) as AicPlusReceiveConfViewModel
        val activity = getActivity()
        // If there is no activity at this point, no collection starts, and the button then changes
        // only through its initial update in onViewCreated.
        if (activity != null) {
            // Collection is tied to the fragment's lifecycle. It runs while the fragment is at
            // least STARTED and restarts each time it returns to STARTED.
            lifecycleScope.launch {
                // Because of repeatOnLifecycle, collection stops below STARTED and starts again
                // from the flow's current emissions each time the fragment returns to STARTED.
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    receiveConfViewModel.getAskHostStateFlow()
                        .collect(AskHostStateCollector(this@ZmAicPlusRegulatedUserDisclaimerDialogFragment))
                }
            }
        }

        val uiLayerViewModel =
            AicPlusViewModelProvider.getInstance().getViewModel(
                this, AicPlusMeetingUiLayerViewModel::class.java
            ) as AicPlusMeetingUiLayerViewModel
        val activity0 = getActivity()
        if (activity0 != null) {
            // This second collection follows the same lifecycle rule as the first. A Close event
            // arriving while the fragment is STARTED dismisses the dialog through
            // MeetingStateCollector.
            lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    uiLayerViewModel.getUiEventFlow()
                        .collect(MeetingStateCollector(this@ZmAicPlusRegulatedUserDisclaimerDialogFragment))
                }
            }
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // All four background insets are zero, so the dialog background reaches the window edges.
        // The content view is attached later, in onViewCreated.
        val dialog = MaterialAlertDialogBuilder(requireContext()).setBackgroundInsetStart(0)
            .setBackgroundInsetTop(0).setBackgroundInsetEnd(0).setBackgroundInsetBottom(
                0
            ).create()
        val window = dialog.window
        if (window != null) {
            val layoutParams = window.attributes
            // The dim flag is ORed into the existing flags rather than replacing them. Centered
            // gravity and WRAP_CONTENT size the window to its content.
            layoutParams.flags =
                layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            layoutParams.gravity = Gravity.CENTER
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setBackgroundDrawableResource(R.drawable.zm_corner_bg_gray_12_222325)
            window.attributes = layoutParams
        }
        // Neither outside touches nor cancel can close the dialog. It closes only through the
        // buttons' actions, a Close event, dismissDisclaimer, or a replacing showDisclaimer.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(Companion::isBackKeyUp)
        // A dialog observer, when one is registered, is told about each dialog created here along
        // with this fragment.
        val instance = AicPlusDialogProvider.getDialogObserver()
        if (instance != null) {
            instance.onDialogCreated(dialog, this)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.zm_aic_plus_regulated_user_dialog_layout, container, false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.release()
        // The identity check protects a newer instance: an older fragment destroyed after a
        // replacement was shown must not clear the reference to that replacement.
        if (getInstance() === this) {
            setInstance(null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = getArguments()
        val uiData: RegulatedDisclaimerUiData? = if (args != null) {
            UiDataBundleHelper.getUiData(args, UI_DATA_KEY)
        } else {
            null
        }
        // Missing arguments or missing UI data dismiss the dialog without filling any views. The
        // setView step at the end still runs.
        if (uiData == null) {
            dismissAllowingStateLoss()
        } else {
            // title
            val titleView : TextView? = view.findViewById(R.id.tx_regulated_user_normal_title)
            titleView?.text = uiData.getTitle()
            // web link
            view.findViewById<LinearLayout>(R.id.ll_webpage_regulated_user)?.let {
                // The web section is visible only when the URL is non-empty. The web view itself
                // is created only if the frame container is also found.
                it.visibility = if (!TextUtils.isEmpty(uiData.getWebPageUrl())) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                val frameLayoutContainer : FrameLayout? = view.findViewById(R.id.fl_regulated_user_webview_desc_container)
                frameLayoutContainer?.run {
                    webView = if (TextUtils.isEmpty(uiData.getWebPageUrl())) {
                        null
                    } else {
                        SafeWebViewHelper.createWebView(
                            this@ZmAicPlusRegulatedUserDisclaimerDialogFragment,
                            frameLayoutContainer,
                            uiData.getWebPageUrl(), 200
                        )
                    }
                }
                view.findViewById<TextView>(R.id.tx_regulated_user_append_desc)?.apply {
                    // The helper's warning text is used when it is non-empty; otherwise the
                    // bundled string resource is shown.
                    var warningText : CharSequence = AicPlusConfHelper.getWebWarningText(null)
                    if (warningText.isEmpty()) {
                        warningText = resources.getString(R.string.zm_aic_plus_regulated_users_web_warning_1001629)
                    }
                    text = warningText
                }
            }
            view.findViewById<TextView>(R.id.tx_regulated_user_normal_message)?.apply {
                text = uiData.getMessage()
            }
            val html : TextView? = view.findViewById(R.id.tx_regulated_user_html)
            if (html != null) {
                // The link row needs both the link text and the link URL. If either is empty, the
                // row is hidden.
                if (!TextUtils.isEmpty(uiData.getLinkText()) && !TextUtils.isEmpty(uiData.getLinkUrl())) {
                    html.visibility = View.VISIBLE
                    HtmlTextHelper.setHtmlText(
                        getActivity(), uiData.getLinkText(), uiData.getLinkUrl(), html
                    )
                } else {
                    html.visibility = View.GONE
                }
            }
            val strAskHost : Button? = view.findViewById(R.id.btn_ask_host_to_turn_on)
            askHostButton = strAskHost
            askHostButton?.setOnClickListener(Companion::onAskHostClick)
            // The button is styled here from the current canAskHost state, so it is correct before
            // the flow collector emits anything.
            updateAskHostButton(AicPlusConfHelper.canAskHost())
            val stayAnyway : Button? = view.findViewById(R.id.btn_stay_anyways)
            stayAnyway?.run {
                // The button and its divider line share one visibility rule. The click listener is
                // attached even when both are hidden.
                visibility = if (uiData.showStayAnyways()) View.VISIBLE else View.GONE

                val lineStayAnyway : View? = view.findViewById(R.id.btn_stay_anyways_line)
                lineStayAnyway?.run {
                    visibility = if (uiData.showStayAnyways()) View.VISIBLE else View.GONE
                }
                setOnClickListener {
                    onStayAnywaysClick(this@ZmAicPlusRegulatedUserDisclaimerDialogFragment, it)
                }
            }
            val btnHangUp : Button? = view.findViewById(R.id.btn_leave_meeting)
            // If the layout has no leave-meeting button, the dialog dismisses itself right away.
            if (btnHangUp == null) {
                dismissAllowingStateLoss()
            } else {
                btnHangUp.setOnClickListener {
                    onLeaveMeetingClick(
                        this@ZmAicPlusRegulatedUserDisclaimerDialogFragment, it
                    )
                }
            }
        }
        val dialog : Dialog? = getDialog()
        // When shown as a dialog, the inflated view becomes the AlertDialog's content with its
        // padding cleared. This happens in every case, including right after one of the dismiss
        // calls above.
        if (dialog is AlertDialog && getShowsDialog()) {
            view.setPadding(0, 0, 0, 0)
            dialog.setView(view)
        }
    }
}
