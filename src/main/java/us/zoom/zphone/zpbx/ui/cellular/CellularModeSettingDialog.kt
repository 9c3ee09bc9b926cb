/*
 * Shows a bottom sheet where the user turns Cellular and Wi-Fi mode on or off, binds or removes a
 * verified mobile number and grants contact permissions, all through PbxCellularCompanionMgr. User
 * clicks call the manager's request methods. The answers come back later through cellularListener,
 * whose callbacks redraw every row with refreshAllViews and close the shared waiting dialog.
 * Binding a number takes two bus events: onNumberInfoEvent must come first to store the number and
 * ISO code, and onVerificationResult then sends them with the verify code. The listener and bus
 * registration last from onCreate to onDestroy, and the view binding is created in onCreateView.
 */
package us.zoom.zphone.zpbx.ui.cellular

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.google.common.eventbus.Subscribe
import us.zoom.prism.bottomsheet.ZMPrismBottomSheetDialogFragment
import us.zoom.prism.dialog.DialogClickListener
import us.zoom.prism.dialog.PrismDialogBuilder
import us.zoom.prism.toast.ZMPrismToast
import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.EventBus
import us.zoom.proguard.NetworkUtils
import us.zoom.proguard.PhoneNumberInfoEvent
import us.zoom.proguard.StringUtils
import us.zoom.proguard.VerifyCodeEvent
import us.zoom.uicommon.activity.PermissionRequestHelper
import us.zoom.uicommon.dialog.PermissionUnableAccessDialog
import us.zoom.uicommon.fragment.WaitingDialog
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmPbxCellularCarrierSettingLayoutBinding
import us.zoom.zphone.server.CmmSIPCallManager

/**
 * Dialog for configuring the Cellular Companion network access mode.
 * <p>
 * Manages switching between Cellular and Wi-Fi modes, verifying mobile
 * phone numbers, and handling contact permissions.
 */
class CellularModeSettingDialog : ZMPrismBottomSheetDialogFragment(), View.OnClickListener {

    companion object {
        /** Fragment tag for the dialog. */
        const val TAG = "CellularModeSettingDialog"

        /** Shows the cellular mode settings dialog. */
        @JvmStatic
        fun show(fm: FragmentManager) {
            // With isCancelable set to true, a back press or a tap outside can close the sheet.
            // showNow commits the fragment transaction at once instead of scheduling it.
            CellularModeSettingDialog().apply {
                isCancelable = true
            }.showNow(fm, TAG)
        }

        /**
         * This is the negative handler of the mode-switch confirmation, so that button changes no
         * mode.
         */
        private fun onNoOpCancel(dialog: DialogClickListener, which: Int) {
            // Cancelling only closes the dialog.
        }

        /**
         * This is the negative handler of the add-number guide, so choosing it opens no validation
         * screen.
         */
        private fun onNoOpConfirm(dialog: DialogClickListener, which: Int) {
            // Cancelling only closes the dialog.
        }

        /** Unbinds the verified mobile number, if there is one. */
        private fun onDeleteConfirm(dialog: DialogClickListener, which: Int) {
            // This handler has no dialog instance. The view refresh after unbinding comes from
            // onRequestDoneForUnbindMobileNumber.
            val mgr = PbxCellularCompanionMgr
            val number = mgr.getVerifiedMobileNumber()
            // A null number means nothing is bound, so no unbind request is sent.
            if (number != null) {
                mgr.requestUnbindMobileNumber(number)
            }
        }
    }

    /**
     * This is assigned in onCreateView. Every update method reads it, so those methods must run
     * only after the view is inflated.
     */
    private lateinit var binding: ZmPbxCellularCarrierSettingLayoutBinding

    /** Request ID from the last phone number info event. */
    private var pendingRequestId: String? = null
    /** Phone number entered during verification flow. */
    private var phoneNumber: String? = null
    /** ISO country code for the phone number entered during verification. */
    private var isoCode: String? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Each override redraws all rows from the manager's state, so the switches show the manager's
     * answer rather than the toggle the user just made.
     */
    private val cellularListener = object : IPBXCellularCompanionServiceEventSinkUI.EventSinkAdapter() {
        override fun onRequestDoneForCellularCompanionInfo(success: Boolean) {
            super.onRequestDoneForCellularCompanionInfo(success)
            refreshAllViews()
        }

        override fun onRequestDoneForUpdateCellularCompanionMode(result: Int) {
            super.onRequestDoneForUpdateCellularCompanionMode(result)
            refreshAllViews()
            dismissWaitingDialog()
            // A result of 0 counts as success. Any other value shows an error toast at the top of
            // the sheet, but only while the dialog still has a window. The waiting dialog is
            // closed whatever the result.
            if (result != 0) {
                dialog?.window?.let { window ->
                    ZMPrismToast.create(window, getString(R.string.zm_mm_channel_email_create_error_dialog_title_649232))
                        .setToastSentiment(3)
                        .showAtTop()
                }
            }
        }

        // This is the second path that closes the waiting dialog. Either this callback or the
        // update-mode callback ends the wait.
        override fun onVerifiedCellularCompanionModeChanged() {
            refreshAllViews()
            dismissWaitingDialog()
        }

        override fun onRequestDoneForBindMobileNumber(phone: String?, regionCode: String?, result: Int) {
            super.onRequestDoneForBindMobileNumber(phone, regionCode, result)
            // Contact permission is requested after every bind response, whatever its result.
            // requestContactPermission does nothing when both permissions are already granted.
            requestContactPermission()
            refreshAllViews()
        }

        override fun onRequestDoneForUnbindMobileNumber(phoneNumber: String?, result: Int) {
            super.onRequestDoneForUnbindMobileNumber(phoneNumber, result)
            // Because onDeleteConfirm has no dialog instance, this refresh is what swaps the
            // number row back to the add row.
            refreshAllViews()
        }
    }

    /**
     * This code is passed with the contact permission request and checked in
     * onRequestPermissionsResult. Results that carry any other code do not refresh the rows or
     * sync contacts.
     */
    private val contactPermissionRequestCode = 13

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This registration is paired with the removal in onDestroy, so manager callbacks and bus
        // events reach this fragment only between those two points.
        IPBXCellularCompanionServiceEventSinkUI.instance.addListener(cellularListener)
        EventBus.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        IPBXCellularCompanionServiceEventSinkUI.instance.removeListener(cellularListener)
        EventBus.getInstance().unregister(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is inflated from the fragment's own layoutInflater and is not attached to
        // container.
        binding = ZmPbxCellularCarrierSettingLayoutBinding.inflate(layoutInflater)

        // setupToolbar returns early when there is no dialog, so the toolbar and background are
        // then left as they are.
        setupToolbar()

        binding.addPhoneNumberLayout.setOnClickListener(this)
        binding.validateNumberLayout.setOnClickListener(this)

        // This is the first draw. Later draws come from the listener callbacks and from the
        // permission result.
        refreshAllViews()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setupToolbar() {
        val prismDialog = dialog ?: return
        with(prismDialog.getToolbar()) {
            visibility = View.VISIBLE
            setTitle(getText(R.string.zm_pbx_menu_cellular_mode_network_access_957453))
            setNavigationAction(0)
            // The close icon dismisses the whole sheet.
            addActionIcon(R.drawable.zm_prism_icon_close_medium, getString(R.string.zm_btn_close))
                .setOnClickListener { prismDialog.dismiss() }
        }
        prismDialog.setBackgroundColor(requireActivity().getColor(R.color.background_bg_darker_neutral))
        prismDialog.setExpanded(true)
    }

    /**
     * The contact row is drawn first, then the mode rows, then the number row. updateModeLayouts
     * sets whether addPhoneNumberLayout is enabled, and updateValidateNumberView sets whether it
     * is visible.
     */
    private fun refreshAllViews() {
        updateContactAccessRow()
        updateModeLayouts()
        updateValidateNumberView()
    }

    private fun needsNumberSetup(): Boolean {
        val mgr = PbxCellularCompanionMgr
        // The result is true when no number is verified, or when the current resource ID differs
        // from the verified one. For example, a verified number with resource IDs "A" and "B"
        // still returns true, so the add row replaces the number row.
        return StringUtils.isEmptyOrNull(mgr.getVerifiedMobileNumber()) ||
            !StringUtils.isSameString(mgr.getCurrentResourceId(), mgr.getVerifiedResourceId())
    }

    private fun updateValidateNumberView() {
        val phone = PbxCellularCompanionMgr.getVerifiedMobileNumber()
        val valid = needsNumberSetup()

        // valid holds the result of needsNumberSetup, so true here means setup is needed and the
        // add-number row is shown.
        if (valid) {
            binding.addPhoneNumberLayout.visibility = View.VISIBLE
            binding.validateNumberLayout.visibility = View.GONE
        } else {
            binding.addPhoneNumberLayout.visibility = View.GONE
            binding.validateNumberLayout.visibility = View.VISIBLE

            binding.validateNumberTxt.text = phone
            // The spoken label joins the accessibility form of the number with the delete label,
            // because tapping this row opens the delete confirmation.
            binding.validateNumberLayout.contentDescription = getString(
                R.string.zm_accessibility_button_99142,
                "${AccessibilityHelper.toAccessibilityText(phone)}${getString(R.string.zm_mm_lbl_delete_message_70196)}"
            )
        }
    }

    private fun updateContactAccessRow() {
        val hasPermission = hasContactPermissions()
        // While a permission is missing, the row is enabled and routed to onClick. Once both are
        // granted, the row is disabled and its listener is cleared, so onClick's contact branch
        // cannot fire.
        if (!hasPermission) {
            binding.contactPermissionName.text = getString(R.string.zm_not_allow_host_unmute_btn_169817)
            binding.contactAccessLayout.isEnabled = true
            binding.contactAccessLayout.setOnClickListener(this)
        } else {
            binding.contactPermissionName.text = getString(R.string.zm_allow_host_unmute_btn_169817)
            binding.contactAccessLayout.isEnabled = false
            binding.contactAccessLayout.setOnClickListener(null)
        }
    }

    /** Returns true if both contact read and write permissions are granted. */
    private fun hasContactPermissions(): Boolean =
        ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED &&
        ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED

    private fun updateModeLayouts() {
        // During an active call, both mode rows are disabled while the add-number row stays
        // enabled.
        val inCall = CmmSIPCallManager.getInstance().hasActiveCall()
        binding.addPhoneNumberLayout.isEnabled = true
        if (inCall) {
            binding.cellularModeLayout.isEnabled = false
            binding.wifiModeLayout.isEnabled = false
        } else {
            binding.cellularModeLayout.isEnabled = true
            binding.wifiModeLayout.isEnabled = true
        }

        // With no network, this overrides the call check and disables all three rows.
        if (!NetworkUtils.isNetworkAvailable(requireActivity())) {
            binding.cellularModeLayout.isEnabled = false
            binding.wifiModeLayout.isEnabled = false
            binding.addPhoneNumberLayout.isEnabled = false
        }

        // The click listeners are set again on every refresh. Each one reads both switches when it
        // is clicked, not when it is assigned.
        binding.cellularModeLayout.setOnClickListener {
            val currentMobile = binding.cellularModeOption.isChecked
            val currentWifi = binding.wifiModeOption.isChecked
            val newMobile = !currentMobile
            val newWifi = currentWifi

            // If only cellular is on, turning it off would leave no mode, so a confirmation offers
            // Wi-Fi only (wifi true, mobile false). Otherwise cellular is toggled and Wi-Fi is
            // kept: with cellular off and Wi-Fi on, the call is applyModeSelection(true, true);
            // with both on, it is applyModeSelection(true, false).
            if (currentMobile && !currentWifi) {
                showModeSwitchConfirm(true, false, getString(R.string.zm_pbx_cellular_mode_switch_option_title2_957453))
            } else {
                applyModeSelection(newWifi, newMobile)
            }
        }

        binding.wifiModeLayout.setOnClickListener {
            val currentMobile = binding.cellularModeOption.isChecked
            val currentWifi = binding.wifiModeOption.isChecked
            val newWifi = !currentWifi
            val newMobile = currentMobile

            // This mirrors the cellular row. If only Wi-Fi is on, a confirmation offers cellular
            // only. With cellular on and Wi-Fi off, the call is applyModeSelection(true, true);
            // with both on, it is applyModeSelection(false, true).
            if (!currentMobile && currentWifi) {
                showModeSwitchConfirm(false, true, getString(R.string.zm_pbx_cellular_mode_switch_option_title_957453))
            } else {
                applyModeSelection(newWifi, newMobile)
            }
        }

        // Without a verified number, the switches show Wi-Fi on and cellular off, whatever mode is
        // stored.
        if (PbxCellularCompanionMgr.isMobileNumberVerified()) {
            binding.cellularModeOption.isChecked = PbxCellularCompanionMgr.isVerifiedCellularMode()
            binding.wifiModeOption.isChecked = PbxCellularCompanionMgr.isVerifiedWifiMode()
        } else {
            binding.cellularModeOption.isChecked = false
            binding.wifiModeOption.isChecked = true
        }

        // The descriptions are set after the checked states, so they announce the state that was
        // just drawn.
        if (binding.wifiModeOption.isChecked) {
            binding.wifiModeLayout.contentDescription = getString(R.string.zm_ax_switch_on_584257,
                getString(R.string.zm_pbx_menu_cellular_mode_setting_wifi_title_957453))
        } else {
            binding.wifiModeLayout.contentDescription = getString(R.string.zm_ax_switch_off_584257,
                getString(R.string.zm_pbx_menu_cellular_mode_setting_wifi_title_957453))
        }

        if (binding.cellularModeOption.isChecked) {
            binding.cellularModeLayout.contentDescription = getString(R.string.zm_ax_switch_on_584257,
                getString(R.string.zm_pbx_menu_cellular_mode_setting_cellular_title_957453))
        } else {
            binding.cellularModeLayout.contentDescription = getString(R.string.zm_ax_switch_off_584257,
                getString(R.string.zm_pbx_menu_cellular_mode_setting_cellular_title_957453))
        }
    }

    private fun showModeSwitchConfirm(wifi: Boolean, mobile: Boolean, title: String) {
        // The pair goes to applyModeSelection in the same wifi, mobile order, so the positive
        // button applies exactly the pair the caller chose.
        PrismDialogBuilder(requireActivity())
            .setTitle(title)
            .setMessage(getString(R.string.zm_pbx_cellular_mode_switch_option_content_957453))
            .setPositiveButton(getString(R.string.zm_pbx_cellular_mode_switch_option_confirm_957453)) { _, _ ->
                applyModeSelection(wifi, mobile)
            }
            .setNegativeButton(getString(R.string.zm_cmc_deeplink_btn_cancel_552125), Companion::onNoOpCancel)
            .setCancelable(true)
            .show()
    }

    private fun applyModeSelection(enableWifi: Boolean, enableMobile: Boolean) {
        // Turning cellular on needs a verified number. Without one, the guide is shown and no
        // request is sent. A request with enableMobile false skips this check.
        if (enableMobile && !PbxCellularCompanionMgr.isMobileNumberVerified()) {
            showAddPhoneNumberGuide()
            return
        }
        // The waiting dialog appears only when the request was issued.
        // onRequestDoneForUpdateCellularCompanionMode or onVerifiedCellularCompanionModeChanged
        // dismisses it, because the user cannot cancel it.
        if (PbxCellularCompanionMgr.requestUpdateCellularCompanionMode(enableWifi, enableMobile)) {
            showWaitingDialog(false)
        }
    }

    private fun showAddPhoneNumberGuide() {
        // Continue opens PhoneNumberValidationFragment through the parent fragment manager.
        PrismDialogBuilder(requireActivity())
            .setTitle(getString(R.string.zm_pbx_cellular_add_phone_number_guide_title_957453))
            .setMessage(getString(R.string.zm_pbx_cellular_add_phone_number_guide_content_957453))
            .setPositiveButton(getString(R.string.zm_signup_continue_442801)) { _, _ ->
                PhoneNumberValidationFragment.show(parentFragmentManager)
            }
            .setNegativeButton(getString(R.string.zm_cmc_deeplink_btn_cancel_552125), Companion::onNoOpConfirm)
            .setCancelable(true)
            .show()
    }

    private fun showDeleteConfirmation() {
        // Confirm runs onDeleteConfirm, which unbinds the number through the manager and not
        // through this instance.
        PrismDialogBuilder(requireActivity())
            .setTitle(getString(R.string.zm_pbx_call_out_delete_title_755350))
            .setMessage(getString(R.string.zm_pbx_delete_cellular_mode_number_957453))
            .setPositiveButton(getString(R.string.zm_btn_confirm_19898), Companion::onDeleteConfirm)
            .setNegativeButton(getString(R.string.zm_cmc_deeplink_btn_cancel_552125), null)
            .show()
    }

    private fun dismissWaitingDialog() {
        // This looks up the tag that showWaitingDialog uses, in the same manager. If nothing is
        // found, or the fragment is not a ZMDialogFragment, nothing happens.
        fragmentManager?.findFragmentByTag("CellularWaitingDialog")?.let { waitingDialog ->
            if (waitingDialog is ZMDialogFragment) {
                waitingDialog.dismissAllowingStateLoss()
            }
        }
    }

    private fun showWaitingDialog(cancelable: Boolean) {
        // With a null fragmentManager, no waiting dialog is shown, and a later
        // dismissWaitingDialog finds nothing to close.
        fragmentManager?.let { fm ->
            WaitingDialog.newInstance(R.string.zm_msg_waiting)
                .apply { isCancelable = cancelable }
                .show(fm, "CellularWaitingDialog")
        }
    }

    override fun onClick(v: View?) {
        // Views are matched by instance, and clicks on any other view are ignored.
        when (v) {
            binding.addPhoneNumberLayout -> {
                PhoneNumberValidationFragment.show(parentFragmentManager)
            }
            // This row is visible only when no setup is needed, so tapping it leads to deleting
            // the bound number.
            binding.validateNumberLayout -> {
                showDeleteConfirmation()
            }
            binding.contactAccessLayout -> {
                requestContactPermission()
            }
        }
    }

    private fun requestContactPermission() {
        if (!hasContactPermissions()) {
            // Both contact permissions are requested together under one request code.
            PermissionRequestHelper.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS), contactPermissionRequestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The loop stops at the first denied permission and returns. When the system reports that
        // no rationale should be shown for it, the unable-access dialog is shown for that
        // permission. If the permissions array is empty, the loop is skipped and the request-code
        // check below still runs.
        for (i in permissions.indices) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                permissions[i]?.let {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), it)) {
                        PermissionUnableAccessDialog.show(requireActivity().supportFragmentManager, it)
                    }
                }
                return
            }
        }
        // The refresh redraws the contact row as granted, and then the manager syncs the relay
        // numbers to contacts.
        if (requestCode == contactPermissionRequestCode) {
            refreshAllViews()
            PbxCellularCompanionMgr.syncRelayNumbersToContacts()
        }
    }

    /** Stores the details of the phone number being verified. */
    @Subscribe
    fun onNumberInfoEvent(event: PhoneNumberInfoEvent) {
        // Each event overwrites all three values, so the latest info event wins.
        isoCode = event.isoCode
        pendingRequestId = event.requestId
        phoneNumber = event.phoneNumber
    }

    /** Binds the stored phone number, without whitespace, using the received verify code. */
    @Subscribe
    fun onVerificationResult(event: VerifyCodeEvent) {
        // A bind request needs a number and an ISO code from an earlier onNumberInfoEvent;
        // otherwise the verify code is dropped. Whitespace is removed, so "12 34 56" becomes
        // "123456", and the ISO code is passed unchanged.
        if (!StringUtils.isEmptyOrNull(phoneNumber) && !StringUtils.isEmptyOrNull(isoCode)) {
            val normalizedPhone = Regex("\\s+").replace(phoneNumber!!, "")
            PbxCellularCompanionMgr.requestBindMobileNumber(normalizedPhone, isoCode!!, event.verifyCode, event.verifyCodeType)
        }
    }
}
