/*
 * Lets the user set, change, turn on, turn off or delete one call-out phone number, made of a
 * label, a country, a number and a press-1-to-connect option. On view creation it reads the first
 * stored entry from PbxServiceProvider into two CallOutInfo copies: formData takes the user's
 * edits and originalData is kept for comparison. It pushes those values through
 * PhoneSettingCallOutViewModel's live data back into the views and picks one of three status
 * values, which drive the button text and which buttons are enabled. Edits arrive from the text
 * watcher, the label and country pickers and bus events, and each one updates formData and
 * re-checks the Continue button. Server results come back on callOutListener, which closes the
 * waiting dialog and may finish the screen; the listeners added in onViewCreated are removed in
 * onDestroy.
 */
package us.zoom.zphone.zpbx.fragment.tablet

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.google.common.eventbus.Subscribe
import com.belrozo.videobox.CountryCodeItem
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.PhoneProtos
import kotlin.jvm.JvmStatic
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.module.api.IMainService
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.CallOutEnableEvent
import us.zoom.proguard.CallOutInfo
import us.zoom.proguard.CallOutLabelEvent
import us.zoom.proguard.CallOutPhoneEvent
import us.zoom.proguard.CallOutSaveEvent
import us.zoom.proguard.CallOutStatusEvent
import us.zoom.proguard.FragmentResultHelper
import us.zoom.proguard.Logger2
import us.zoom.proguard.CountryCodeUtils
import us.zoom.proguard.EventBus
import us.zoom.proguard.FaxFeatureFlags
import us.zoom.proguard.DialogFactory2
import us.zoom.proguard.PhoneNumberFormatter
import us.zoom.proguard.LiveEvent
import us.zoom.proguard.PhoneSettingCallOutViewModel
import us.zoom.proguard.ServiceLocator3
import us.zoom.proguard.KeyboardUtils
import us.zoom.proguard.SipLocationMgr
import us.zoom.proguard.StringUtils
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.WaitingDialog
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.uicommon.widget.view.ZMCheckedTextView
import us.zoom.videomeetings.R
import us.zoom.zphone.server.CmmSIPCallManager
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.server.ZPhoneServerUtils
import us.zoom.zphone.zpbx.server.IDataServiceListenerUI
import us.zoom.zphone.zpbx.server.ISIPLocationMgrEventSinkUI
import java.util.Locale

/**
 * Acts as the click listener for every clickable view bound in bindViewListeners, and onClick
 * dispatches on the view id. Because the class is open, subclasses can override the waiting-dialog
 * helpers and the bus handlers.
 */
open class PhoneSettingCallOutFragment : ZMDialogFragment(), View.OnClickListener {

    companion object {
        private const val TAG = "PhoneSettingCallOutFragment"
        /**
         * Passed to the country picker and matched in onActivityResult, which handles only this
         * code together with RESULT_OK.
         */
        private const val REQUEST_CODE_COUNTRY = 1000

        /**
         * 打开电话设置 call out 页面
         */
        @JvmStatic
        fun start(fragment: Fragment) {
            // Opens the screen in SimpleActivity with an empty arguments bundle. All state is
            // loaded from PbxServiceProvider in onViewCreated, not from the arguments.
            SimpleActivity.show(
                fragment,
                PhoneSettingCallOutFragment::class.java.name,
                Bundle(),
                0,
                3,
                false,
                0
            )
        }
    }

    // ================================================================================================================
    //
    // Status
    //
    // ================================================================================================================

    private var STATUS_DISABLED = 0 // 刚进来，尚未启用
    /**
     * The numeric order matters: isCallMeEnabled treats every status at or above this value the
     * same way, so both this value and STATUS_ENABLED pass that test.
     */
    private val STATUS_CHANGE = 100 // 已经启用，编辑已保存的号码
    /**
     * Chosen in loadCallOutInfo when a stored entry exists but the configuration reports call-out
     * off. In this status the turn-off button deletes the entry instead of only switching call-out
     * off.
     */
    private val STATUS_ENABLED = 200 // 已保存号码，尚未启用

    // ================================================================================================================
    //
    // Fields
    //
    // ================================================================================================================

    // 字段入口
    private var noSetTipOption: View? = null
    /**
     * These view references are set in onViewCreated and stay null until then, which is why every
     * use goes through a safe call.
     */
    private var labelText: TextView? = null
    private var countryCodeSelector: View? = null
    private var countryCodeText: TextView? = null
    private var numberEdit: EditText? = null
    private var editNumberTips: TextView? = null
    private var togglePress1Check: ZMCheckedTextView? = null
    private var togglePress1Option: View? = null
    private var continueButton: Button? = null
    private var turnOffButton: Button? = null

    // ================================================================================================================
    //
    // Model
    //
    // ================================================================================================================

    private var selectedCountry: CountryCodeItem? = null

    /**
     * Set by locationListener from the country-list entry that matches formData.isoCode and passed
     * on to the verification screen. It stays false until the list arrives, and it keeps its old
     * value when no entry matches.
     */
    private var supportCallMe: Boolean = false

    /**
     * Holds the values shown on screen as LiveEvent wrappers. The fragment writes to it and reacts
     * through observeViewModel, and it is also added as a lifecycle observer of this fragment.
     */
    private val viewModel by viewModels<PhoneSettingCallOutViewModel>()

    /**
     * Changed only by loadCallOutInfo. It decides the button text, whether Continue verifies or
     * saves directly, and what the turn-off button does.
     */
    private var currentStatus: Int = STATUS_DISABLED

    /**
     * populateFromProto writes both copies together. After that only formData changes, so
     * comparing the two shows whether the user edited anything.
     */
    private val formData = CallOutInfo()  // 用户操作后的数据，用于保存
    private val originalData = CallOutInfo() // 从 sip 服务拿到的原始数据，用于变化比较

    // ================================================================================================================
    //
    // Listeners
    //
    // ================================================================================================================

    private val callOutListener = object : IDataServiceListenerUI.UiListener() {
        // Only event type 3 is acted on. Call-out is switched off in the configuration, other
        // listeners are told through CallOutStatusEvent, and the screen reloads so that status and
        // buttons follow the new server data.
        override fun onCallOutInfoEvent(eventType: Int, pbxCallOutInfoProto: PhoneProtos.PBXCallOutInfoProto?) {
            super.onCallOutInfoEvent(eventType, pbxCallOutInfoProto)
            if (eventType == 3) {

                // 更新盒子状态
                val configration = PbxServiceProvider.getCallConfiguration()
                configration?.setCallOutEnabled(false)
                EventBus.getInstance().post(CallOutStatusEvent(false))

                loadCallOutInfo() // 重新读取送到 UI 显示
            }
        }

        // The configuration is switched off and the status event is posted whether or not the
        // delete succeeded. The screen closes only on success; otherwise it stays open once the
        // waiting dialog is dismissed.
        override fun onDeleteCallOutResult(success: Boolean, reqId: String?, deleteId: String?) {
            super.onDeleteCallOutResult(success, reqId, deleteId)

            // 更新盒子状态
            val configration = PbxServiceProvider.getCallConfiguration()
            configration?.setCallOutEnabled(false)
            EventBus.getInstance().post(CallOutStatusEvent(false))

            dismissWaitingDialog()
            if (success) {
                finishWith(false)
            }
        }

        // Answers both the direct save from saveCallOutInfo and the verified save from
        // onSaveEvent. With error code 0 and both label and number filled, call-out is turned on
        // in the configuration and the view model, the returned id is kept in formData, and the
        // screen closes. With code 0 but incomplete input, only the dialog closes.
        override fun onUpdateCallOutResult(errorCode: Int, reqId: String?, updateId: String?) {
            super.onUpdateCallOutResult(errorCode, reqId, updateId)
            Logger2.info(TAG, "requestVerificationInfo begin , %d", errorCode)

            dismissWaitingDialog()
            if (errorCode == 0) { // NO_ERROR
                if (isInputComplete()) {

                    // 更新盒子状态
                    val configration = PbxServiceProvider.getCallConfiguration()
                    configration?.setCallOutEnabled(true)

                    viewModel.setCallOutEnabled(true) // 保存成功之后转入 enable 状态

                    EventBus.getInstance().post(CallOutStatusEvent(true))

                    if (updateId != null) {
                        formData.id = updateId
                    }
                    finishWith(false)
                }
            } else {
                // On an error, the carrier dialog appears only when isCallMeEnabled is false, that
                // is, status CHANGE or ENABLED with country and number unchanged from the stored
                // entry.
                if (!isCallMeEnabled()) {
                    showCarrierError()
                }
            }
        }

        private fun showCarrierError() {

            CmmSIPCallManager.getInstance().showErrorDialog(
                getString(R.string.zm_title_error),
                getString(R.string.zm_pbx_switch_to_carrier_error_des_102668),
                1024
            )
        }
    }

    /**
     * Finds the entry whose iso code equals formData.isoCode. When the list is null or has no
     * match, supportCallMe keeps its previous value.
     */
    private val locationListener = object : ISIPLocationMgrEventSinkUI.SimpleListener() {
        override fun onCountryListUpdated(listProto: PhoneProtos.CmmSIPCountryListProto?, result: Int) {
            listProto?.let { countryList ->
                val entry = countryList.countriesList.find { StringUtils.isSameString(formData.isoCode, it.isoCode) }
                if (entry != null) {
                    setSupportCallMe(entry.supportCallMe)
                }
            }
        }
    }

    // ================================================================================================================
    //
    // View Code
    //
    // ================================================================================================================

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.zm_fragment_pbx_setting_call_out,
            container,
            false
        )
    }

    /**
     * initSelectedCountry runs before loadCallOutInfo because the no-entry branch there falls back
     * to selectedCountry for formData.isoCode. Moving it later would leave that iso code empty on
     * a fresh setup.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        noSetTipOption = view.findViewById(R.id.optionCallOutLabelTargetNoSetTip)
        labelText = view.findViewById(R.id.labelTextId)
        countryCodeSelector = view.findViewById(R.id.btnSelectCountryCode)
        countryCodeText = view.findViewById(R.id.txtCountryCode)
        numberEdit = view.findViewById(R.id.editNumber)
        editNumberTips = view.findViewById(R.id.txtEditNumberTips)
        togglePress1Check = view.findViewById(R.id.checkTogglePress1Connect)
        togglePress1Option = view.findViewById(R.id.optionTogglePress1Connect)
        continueButton = view.findViewById(R.id.btnContinue)
        turnOffButton = view.findViewById(R.id.btnTurnOff)

        view.findViewById<ZMPrismDefaultTopBar>(R.id.topBar)?.let { topBar ->
            if (ZmDeviceUtils.isTabletNew(view.context)) {
                topBar.setNavigationAction(2)
            }
            // Back and cancel both leave through goBack, so unsaved edits are dropped.
            topBar.setActionListener(object : ZMPrismDefaultTopBar.TopBarActionListener {
                override fun onBack() {
                    goBack()
                }

                override fun onCancel() {
                    goBack()
                }
            })
        }

        initSelectedCountry(savedInstanceState)

        bindViewListeners()

        observeViewModel()

        loadCallOutInfo()

        lifecycle.addObserver(viewModel)

        EventBus.getInstance().register(this) // 接收号码标签、号码、保存和启用事件

        // Both listeners read and write this fragment's views and form state. They are removed
        // again in onDestroy.
        IDataServiceListenerUI.getInstance().addListener(callOutListener)
        ISIPLocationMgrEventSinkUI.getInstance().addListener(locationListener)

        // Triggers onCountryListUpdated so supportCallMe is known before Continue.
        SipLocationMgr.getInstance().requestCountryList()
    }

    /**
     * Undoes the bus and listener registrations made in onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unregister(this)
        IDataServiceListenerUI.getInstance().removeListener(callOutListener)
        ISIPLocationMgrEventSinkUI.getInstance().removeListener(locationListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers under fragmentResultTargetId, the same id that showCountryCodePicker hands to
        // the country picker, so the picker's result can be routed back here.
        FragmentResultHelper.register(this, fragmentResultTargetId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key is read back in initSelectedCountry. Only the chosen country survives
        // recreation; the other form values are reloaded from the service.
        outState.putSerializable("mSelectedCountryCode", selectedCountry)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.optionCallOutLabelTargetNoSetTip -> {
                showLabelPicker()
            }

            R.id.btnSelectCountryCode -> {
                showCountryCodePicker()
            }

            // Flips the current check state through the view model. The check mark and
            // formData.option change only when onToggleChanged observes the new value.
            R.id.optionTogglePress1Connect -> {
                togglePress1Check?.also {
                    viewModel.setPress1Connect(!it.isChecked)
                }
            }

            R.id.btnContinue -> {
                onContinueClicked()
            }

            // In STATUS_ENABLED a stored entry exists but is off, so this button (labelled delete
            // by updateButtons) asks to delete it. In the other statuses it switches call-out off
            // in the configuration and view model, posts the status event and closes without
            // deleting the entry.
            R.id.btnTurnOff -> {
                if (currentStatus == STATUS_ENABLED) {
                    confirmDelete()
                } else {
                    // 更新盒子状态
                    val configration = PbxServiceProvider.getCallConfiguration()
                    configration?.setCallOutEnabled(false)

                    viewModel.setCallOutEnabled(false) // 关闭后转入禁用

                    EventBus.getInstance().post(CallOutStatusEvent(false))
                    finishWith(false)
                }
            }
        }
    }

    // ================================================================================================================
    //
    // Methods
    //
    // ================================================================================================================

    private fun bindViewListeners() {
        noSetTipOption?.setOnClickListener(this)
        countryCodeSelector?.setOnClickListener(this)

        numberEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Also fires when onNumberChanged writes the loaded number into the field, so
            // formData.number always follows the field's text.
            override fun afterTextChanged(s: Editable?) {
                // Reads the raw field text, not the normalized form from getPhoneNumber, so the
                // comparison with originalData.number uses the text as typed.
                formData.number = numberEdit?.text.toString()

                // Recompute changed if either isoCode or number differs from original
                formData.changed = !StringUtils.isSameString(formData.isoCode, originalData.isoCode) ||
                        !StringUtils.isSameString(formData.number, originalData.number)

                // 根据数据变化刷新继续按钮状态
                updateContinueEnabled(currentStatus, hasDataChanged())
            }
        })
        togglePress1Option?.setOnClickListener(this)
        continueButton?.setOnClickListener(this)
        turnOffButton?.setOnClickListener(this)
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed, even
     * though the fragment may live on.
     */
    private fun observeViewModel() {
        viewModel.labelData().observe(viewLifecycleOwner) { onLabelChanged(it) }
        viewModel.isoCodeData().observe(viewLifecycleOwner) { onCountryChanged(it) }
        viewModel.numberData().observe(viewLifecycleOwner) { onNumberChanged(it) }
        viewModel.callOutEnabledData().observe(viewLifecycleOwner) { onCallMeVisibilityChanged(it) }
        viewModel.press1ConnectData().observe(viewLifecycleOwner) { onToggleChanged(it) }
    }

    /**
     * True when the number must be verified: always in STATUS_DISABLED, and in STATUS_CHANGE or
     * STATUS_ENABLED only once formData.changed is set. Example: at status 200 with only the label
     * edited, changed is false, so Continue saves directly without verification.
     */
    private fun isCallMeEnabled() =
        currentStatus == STATUS_DISABLED || (currentStatus >= STATUS_CHANGE && formData.changed)

    private fun goBack() {
        finishFragment(false)
    }

    /**
     * Reads the views rather than formData, so it reflects the label text shown and the number as
     * typed. Both must be non-empty.
     */
    private fun isInputComplete(): Boolean =
        !StringUtils.isEmptyOrNull(labelText?.text) && !StringUtils.isEmptyOrNull(numberEdit?.text)

    /**
     * Only the first entry of the list is used. With no entry, originalData keeps whatever it
     * held, and only the label type in the view model and formData.isoCode are set.
     */
    private fun loadCallOutInfo() {
        val callOutInfoList = PbxServiceProvider.getCallOutInfoList()

        if (!callOutInfoList.isNullOrEmpty() && callOutInfoList.size > 0) {
            val callOutInfo = callOutInfoList[0]

            // Fills formData and originalData first, so the later comparisons start from equal
            // copies.
            populateFromProto(callOutInfo)

            viewModel.setLabelType(callOutInfo.labelType)

            // Label type 4 returns formData.label, which populateFromProto has just set, so this
            // line must stay after that call.
            getLabelForType(callOutInfo.labelType)?.let { viewModel.setLabel(it) }

            callOutInfo.isoCode?.let { viewModel.setIsoCode(it) }
            viewModel.setNumber(callOutInfo.number)

            // An option of 1 checks the toggle and any other value leaves it unchecked.
            // onToggleChanged then writes 1 or 0 into formData.option.
            viewModel.setPress1Connect(callOutInfo.option == 1L)
        } else {
            // 没有号码的情况
            viewModel.setLabelType(0)

            // Becomes an empty string when no country has been selected.
            formData.isoCode = selectedCountry?.isoCountryCode ?: ""

            val configration = PbxServiceProvider.getCallConfiguration()
            configration?.setCallOutEnabled(false)
        }

        // 已启用且有号码时进入修改状态，未启用时按是否有号码区分
        val configration = PbxServiceProvider.getCallConfiguration()
        // Enabled with an entry gives STATUS_CHANGE, and enabled without one keeps the previous
        // status. When call-out is off, an entry gives STATUS_ENABLED and no entry gives
        // STATUS_DISABLED.
        if (configration != null && configration.isCallOutEnabled()) {
            if (!callOutInfoList.isNullOrEmpty() && callOutInfoList.size > 0) {
                currentStatus = STATUS_CHANGE
            }
        } else {
            currentStatus =
                if (!callOutInfoList.isNullOrEmpty() && callOutInfoList.size > 0) STATUS_ENABLED else STATUS_DISABLED
        }

        // Runs on every reload, including reloads triggered from onCallOutInfoEvent, so the button
        // state follows the newest data.
        updateButtons(currentStatus)

    }

    /**
     * Compares all five editable fields, a wider check than formData.changed, which covers only
     * country and number. The id is not compared.
     */
    private fun hasDataChanged(): Boolean {
        return !StringUtils.isSameString(formData.label, originalData.label) ||
                formData.labelType != originalData.labelType ||
                !StringUtils.isSameString(formData.isoCode, originalData.isoCode) ||
                !StringUtils.isSameString(formData.number, originalData.number) ||
                formData.option != originalData.option
    }

    /**
     * True only when editing a saved entry (STATUS_CHANGE with a non-empty stored number) while a
     * label is still shown and the number field is empty. Continue then treats the cleared number
     * as a request to delete.
     */
    private fun canSaveWithoutNumber(): Boolean {
        // 已经保存的情况下，修改字段换成了空白导致整个输入保持不完整
        return currentStatus == STATUS_CHANGE &&
                originalData.number.length > 0 &&
                !StringUtils.isEmptyOrNull(labelText?.text) &&
                StringUtils.isEmptyOrNull(numberEdit?.text)
    }

    /**
     * Tries three routes in order: save directly when no verification is needed, confirm deletion
     * when the number was cleared, and otherwise build the number and open the verification
     * screen. An empty number or a missing country code stops silently.
     */
    private fun onContinueClicked() {

        KeyboardUtils.hideSoftKeyboard(activity, view)

        val phoneNumber = getPhoneNumber()

        val countryCode = getSelectedCountryCode()

        if (!isCallMeEnabled()) {
            // 号码和国家没有变化时直接保存
            saveCallOutInfo()
            return
        }

        if (canSaveWithoutNumber()) { // do delete
            confirmDelete()
            return
        }

        if (phoneNumber.isEmpty() || countryCode == null || countryCode.isEmpty()) {
            return
        }

        // Format number for verification: ensure starts with '+'
        var formattedNumber: String = phoneNumber
        var localNumber = phoneNumber
        // For input starting with '+', the country code is read back from the formatted number. If
        // none is found, the field is reset to the input without its '+', and the user must press
        // Continue again.
        if (phoneNumber.startsWith("+")) {
            formattedNumber = if (FaxFeatureFlags.isKeepRawNumber()) {
                phoneNumber
            } else {
                PhoneNumberFormatter.formatWithCountryCode(phoneNumber, countryCode)!!
            }

            // 从号码开头解析国家码
            val typeCode = PhoneNumberFormatter.getCountryCode(formattedNumber)
            if (StringUtils.isEmptyOrBlank(typeCode)) {
                numberEdit?.setText(phoneNumber.substring(1))
                return
            }

            // Drops typeCode.length + 1 characters, which covers the '+' and the code digits. For
            // example, "+44207946" with code "44" leaves "207946".
            localNumber =
                formattedNumber.substring(typeCode!!.length + 1)

        } else if (phoneNumber.startsWith("0")) {

            // Example with country code 44 and normalized input "0207946": with keep-raw off, the
            // local number is "207946" and the formatted number is "+44 207946"; with keep-raw on,
            // they are "0207946" and "+44 0207946".
            localNumber = if (FaxFeatureFlags.isKeepRawNumber()) {
                phoneNumber
            } else {
                phoneNumber.substring(1)
            }
            formattedNumber =
                "+$countryCode ${localNumber}"
        } else {

            localNumber = phoneNumber

            // Example with country code 44 and input "207946": the local number stays "207946" and
            // the formatted number is "+44 207946".
            formattedNumber = "+" + countryCode + " " + phoneNumber
        }

        // Without a selected iso code nothing opens, even though the country code passed the check
        // above.
        val isoCode = selectedCountry?.isoCountryCode ?: return

        // Tablets show the verification screen as a dialog on parentFragmentManager. Other devices
        // start it as a separate activity from this fragment. Both routes pass the same five
        // values.
        if (ZmDeviceUtils.isTabletNew(activity)) {
            PhoneSettingCallOutVerifyNumberFragment.Companion.showAsDialog(
                parentFragmentManager,
                formattedNumber,
                localNumber,
                isoCode,
                supportCallMe
            )
        } else {
            PhoneSettingCallOutVerifyNumberFragment.Companion.showAsActivity(
                this,
                formattedNumber,
                localNumber,
                isoCode,
                supportCallMe
            )
        }

    }

    private fun getPhoneNumber(): String {
        // Returns a non-null string: a null from normalize becomes empty, which onContinueClicked
        // treats as no input.
        return PhoneNumberFormatter.normalize(numberEdit?.text.toString()) ?: ""
    }

    private fun getSelectedCountryCode(): String? = selectedCountry?.countryCode

    /**
     * The chosen country comes back through onActivityResult with REQUEST_CODE_COUNTRY. If the
     * main service cannot be found, nothing opens.
     */
    private fun showCountryCodePicker() {
        // show generic country code selector
        (ServiceLocator3.getInstance().getService(IMainService::class.java))?.showSelectCountryCodeFragment(
            getFragmentManagerByType(1),
            this,
            fragmentResultTargetId,
            REQUEST_CODE_COUNTRY
        )
    }

    /**
     * Passes the current label type and label from formData, not the text shown, so the picker
     * starts from the values that would be saved.
     */
    private fun showLabelPicker() {
        if (ZmDeviceUtils.isTabletNew(context)) {
            PhoneSettingCallOutSelectLabelFragment.Companion.showAsDialog(
                parentFragmentManager,
                formData.labelType,
                formData.label
            )
        } else {
            PhoneSettingCallOutSelectLabelFragment.Companion.showAsActivity(this, formData.labelType, formData.label)
        }
    }

    /**
     * Sends formData with an empty verification code and type 0, unlike onSaveEvent, which passes
     * the event's verification values. The result arrives in onUpdateCallOutResult, which
     * dismisses the non-cancelable waiting dialog.
     */
    private fun saveCallOutInfo() {

        showWaitingDialog(false)

        PbxServiceProvider.updateCallOutInfo(
            formData.id,
            formData.number,
            formData.isoCode,
            formData.labelType,
            formData.label,
            formData.option,
            "", 0
        )
    }

    /**
     * The dialog is shown only when the host is a ZMActivity; otherwise the tap does nothing.
     * Cancel closes the dialog with no further action.
     */
    private fun confirmDelete() {
        (activity as? ZMActivity)?.let {
            DialogFactory2.showConfirmDialog(
                it,
                true,
                getString(R.string.zm_pbx_call_out_delete_title_755350),
                getString(R.string.zm_pbx_call_out_delete_msg_755350),
                R.string.zm_mm_lbl_delete_message_70196,
                DialogInterface.OnClickListener { dialog, which ->
                    onDeleteConfirmed(dialog, which)
                },
                R.string.zm_btn_cancel,
                null
            )
        }
    }

    /**
     * Deletes by originalData.id, the id of the stored entry, because formData.id may have been
     * replaced by an update result. onDeleteCallOutResult dismisses the waiting dialog.
     */
    private fun onDeleteConfirmed(dialog: DialogInterface, which: Int) {

        showWaitingDialog(false)

        PbxServiceProvider.deleteCallOutInfo(originalData.id)
    }

    /**
     * The text reads "+code name", for example "+44 United Kingdom". The content description is
     * rebuilt from the text shown even when no country is selected.
     */
    private fun updateCountryViews() {
        selectedCountry?.let { country ->
            countryCodeText?.text = "+${country.countryCode} ${country.countryName}"
        }
        countryCodeSelector?.contentDescription =
            getString(R.string.zm_accessibility_button_99142, countryCodeText?.text)
    }

    /**
     * The default country comes from the cloud PBX country code mapped to an iso code, with the
     * activity's country as the fallback. A saved bundle takes precedence over that default.
     */
    private fun initSelectedCountry(savedInstanceState: Bundle?) {
        val xmlVer = ZPhoneServerUtils.getCloudPbx()
        var countryCode = CountryCodeUtils.getIsoCountryCodeByCode(xmlVer?.countryCode) ?: run {
            val defaultInfo = CountryCodeUtils.getIsoCountryCode(activity)
            defaultInfo
        }

        if (savedInstanceState == null) {
            setCountryFromIso(countryCode)
        } else {
            // The cast is nullable, so a missing key gives null, and updateCountryViews then
            // leaves the code text as it was.
            selectedCountry = savedInstanceState.get("mSelectedCountryCode") as CountryCodeItem?
            updateCountryViews()
        }
    }

    /**
     * Receives iso codes set through viewModel.setIsoCode, both from loadCallOutInfo and from the
     * country picker result.
     */
    private fun onCountryChanged(it: LiveEvent<*>) {
        val isoCountryCode = it.peekContent() as String?
        setCountryFromIso(isoCountryCode)
    }

    /**
     * A null or empty code is ignored and keeps the previous selection. The display name comes
     * from a Locale built from the lowercased iso code and is shown in the device's default
     * language; for example, "GB" gives "United Kingdom" in English.
     */
    private fun setCountryFromIso(isoCountryCode: String?) {
        isoCountryCode.let { localIsoCode ->
            if (localIsoCode.isNullOrEmpty()) {
                return
            }

            // Inside with, the looked-up calling code is the receiver, so this refers to that
            // code, not to the fragment.
            with(CountryCodeUtils.getCountryCodeByIso(localIsoCode)) {
                val displayName =
                    Locale("", localIsoCode.lowercase(Locale.US)).displayCountry
                selectedCountry = CountryCodeItem(this, localIsoCode, displayName)
                updateCountryViews()
            }
        }
    }

    private fun onLabelChanged(it: LiveEvent<*>) {
        labelText?.text = it.peekContent() as CharSequence?
    }

    private fun onNumberChanged(it: LiveEvent<*>) {
        // Setting the text triggers the text watcher, which copies it into formData.number and
        // refreshes the Continue button.
        numberEdit?.setText(it.peekContent() as String?)
    }

    /**
     * The call-out enabled value only controls whether the turn-off button is visible. A null
     * value leaves the button as it is.
     */
    private fun onCallMeVisibilityChanged(it: LiveEvent<*>) {
        (it.peekContent() as Boolean?).let { visible ->
            if (visible != null) {
                if (visible) {
                    turnOffButton?.visibility = View.VISIBLE
                } else {
                    turnOffButton?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Ignores null values and keeps formData.option in step with the check mark before re-checking
     * Continue.
     */
    private fun onToggleChanged(it: LiveEvent<*>) {
        (it.peekContent() as Boolean?)?.let { checked ->
            togglePress1Check?.isChecked = checked
            // update form data option from toggle
            formData.option = if (checked) 1L else 0L

            // 根据数据变化刷新继续按钮状态
            updateContinueEnabled(currentStatus, hasDataChanged())
        }
    }

    /**
     * STATUS_DISABLED hides turn-off and disables Continue until input is complete. STATUS_CHANGE
     * shows turn-off and starts Continue disabled with the save-change text. STATUS_ENABLED leaves
     * the view model's enabled value untouched, enables Continue with the turn-on text and labels
     * turn-off as delete.
     */
    private fun updateButtons(status: Int) {

        if (status == STATUS_DISABLED) {
            continueButton?.isEnabled = false
            viewModel.setCallOutEnabled(false)
            return
        }

        if (status == STATUS_CHANGE) {
            viewModel.setCallOutEnabled(true)
            continueButton?.isEnabled = false
            continueButton?.text = getString(R.string.zm_pbx_call_out_btn_save_change_mobile_755350)
        } else if (status == STATUS_ENABLED) {
            continueButton?.isEnabled = true
            continueButton?.text = getString(R.string.zm_turn_on_680643)
            turnOffButton?.text = getString(R.string.zm_btn_delete)
        }
    }

    /**
     * Types 0 to 3 map to fixed strings, type 4 returns the custom label in formData, and any
     * other type falls back to the same string as type 0. The result is null when no context is
     * attached, and callers then skip setting the label.
     */
    private fun getLabelForType(labelType: Int) = when (labelType) {
        0 -> {
            context?.getString(R.string.zm_pbx_call_out_label_type_mobile_755350)
        }

        1 -> {
            context?.getString(R.string.zm_pbx_call_out_label_type_mobile_553196)
        }

        2 -> {
            context?.getString(R.string.zm_pbx_call_out_label_type_home_553196)
        }

        3 -> {
            context?.getString(R.string.zm_pbx_call_out_label_type_office_553196)
        }

        4 -> {
            formData.label
        }

        else -> {
            context?.getString(R.string.zm_pbx_call_out_label_type_mobile_755350)
        }
    }

    /**
     * Finds the dialog by the tag that showWaitingDialog uses. dismissAllowingStateLoss lets it
     * close even when a result arrives after the state has been saved.
     */
    protected open fun dismissWaitingDialog() {
        val fm: FragmentManager = fragmentManager ?: return
        val f = fm.findFragmentByTag("WaitingDialog")
        if (f is ZMDialogFragment) {
            f.dismissAllowingStateLoss()
        }
    }

    /**
     * Returns silently when there is no fragment manager. Callers pass false, so the user cannot
     * cancel while a request is pending.
     */
    protected open fun showWaitingDialog(cancelable: Boolean) {
        val fm = fragmentManager ?: return
        val dialog = WaitingDialog.newInstance(R.string.zm_msg_waiting)
        dialog.isCancelable = cancelable
        dialog.show(fm, "WaitingDialog")
    }

    private fun finishWith(state: Boolean) {
        finishFragment(state)
    }

    // ================================================================================================================
    //
    // Form Data Access
    //
    // ================================================================================================================

    private fun updateContinueEnabled(status: Int, dataChanged: Boolean) {
        // For a new or switched-off entry, Continue needs only a label and a number. In
        // STATUS_CHANGE it also needs some change, and a cleared number counts when
        // canSaveWithoutNumber holds. Example: STATUS_CHANGE with all fields filled and only the
        // option toggled gives an enabled button.
        if (status == STATUS_DISABLED || status == STATUS_ENABLED) {

            continueButton?.isEnabled = isInputComplete()

        } else if (status == STATUS_CHANGE) {

            if (isInputComplete()) {
                continueButton?.isEnabled = dataChanged
            } else if (canSaveWithoutNumber()) {
                continueButton?.isEnabled = dataChanged
            } else { //都不满足
                continueButton?.isEnabled = false

            }
        }
    }

    private fun setSupportCallMe(flag: Boolean) {
        this.supportCallMe = flag
    }

    /**
     * A null proto leaves both copies untouched. The two blocks must stay in step: a field set in
     * only one copy would make hasDataChanged report a change the user never made.
     */
    private fun populateFromProto(callOutInfo: PhoneProtos.PBXCallOutInfoProto?) {
        callOutInfo?.also {
            // formData 用于用户修改和保存，originalData 用于和服务端原始数据做比较，以决定保存按键是否激活
            formData.id = it.id
            formData.label = it.label
            formData.labelType = it.labelType
            formData.number = callOutInfo.number
            formData.isoCode = it.isoCode
            formData.option = it.option

            originalData.id = it.id
            originalData.label = it.label
            originalData.labelType = it.labelType
            originalData.number = callOutInfo.number
            originalData.isoCode = it.isoCode
            originalData.option = it.option
        }
    }

    // ================================================================================================================
    //
    // Event Handlers
    //
    // ================================================================================================================

    // 号码标签设置
    @Subscribe
    open fun onLabelEvent(event: CallOutLabelEvent) {
        // Updates formData first, so hasDataChanged sees the new label, then updates the shown
        // text through the view model.
        formData.label = event.label
        formData.labelType = event.labelType
        val labelName = getLabelForType(event.labelType)
        labelName?.let { viewModel.setLabel(it) }
        updateContinueEnabled(currentStatus, hasDataChanged())
    }

    // 电话号码设置
    @Subscribe
    open fun onPhoneEvent(event: CallOutPhoneEvent) {
        // Only formData changes here. The number field, formData.changed and the Continue button
        // are not refreshed, so a following onSaveEvent saves exactly these values.
        formData.number = event.phone
        formData.isoCode = event.countryCode
    }

    // 开始保存
    @Subscribe
    open fun onSaveEvent(event: CallOutSaveEvent) {
        // Saves formData with the verification code and type from the event. No waiting dialog is
        // opened here, although onUpdateCallOutResult still tries to dismiss one.
        PbxServiceProvider.updateCallOutInfo(
            formData.id,
            formData.number,
            formData.isoCode,
            formData.labelType,
            formData.label,
            formData.option,
            event.verifyCode,
            event.verifyType
        )
    }

    // 启用
    @Subscribe
    open fun onEnableEvent(event: CallOutEnableEvent) {
        // Ignores the event when input is incomplete. Otherwise it turns call-out on in the view
        // model and configuration and closes without a server save and without posting
        // CallOutStatusEvent, unlike onUpdateCallOutResult.
        if (isInputComplete()) {
            viewModel.setCallOutEnabled(true)
            val configration = PbxServiceProvider.getCallConfiguration()
            configration?.setCallOutEnabled(true)
            finishFragment(false)
        }
    }

    // ================================================================================================================
    //
    // Framework Contract
    //
    // ================================================================================================================

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Writes the new iso code into formData directly, as well as through the view model, so
        // formData.changed and the Continue state are correct at once. It then asks for the
        // country list again.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_COUNTRY && resultCode == Activity.RESULT_OK) {
            (data?.getSerializableExtra("countryCode") as CountryCodeItem?)?.let { selected ->
                selected.isoCountryCode?.let { iso ->
                    viewModel.setIsoCode(iso)
                    formData.isoCode = iso
                    formData.changed = !StringUtils.isSameString(formData.isoCode, originalData.isoCode) ||
                            !StringUtils.isSameString(formData.number, originalData.number)
                    updateContinueEnabled(currentStatus, hasDataChanged())
                    // Refreshing the country list fires onCountryListUpdated, which updates
                    // supportCallMe for the new country.
                    SipLocationMgr.getInstance().requestCountryList()
                }
            }
        }
    }
}
