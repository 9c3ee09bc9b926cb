/*
 * Bottom sheet where the user picks a country and types a phone number to add for cellular mode.
 * On Continue it asks PbxCellularCompanionMgr to verify the selected ISO country code. The
 * companion-service callback then checks whether the ISO code still matches the selection and the
 * error code is 0. If so, it normalizes the typed number into a '+'-prefixed form, opens
 * PhoneSettingCallOutVerifyNumberFragment and dismisses itself; otherwise it shows a toast.
 * Separately, each country list reply updates supportCallMe through the location-manager listener,
 * and that flag is passed on to the verify screen; both listeners are removed in onDestroy.
 */
package us.zoom.zphone.zpbx.ui.cellular

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.CountryCodeItem
import com.belrozo.videobox.ptapp.PhoneProtos
import java.util.Locale
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.module.api.IMainService
import us.zoom.prism.bottomsheet.ZMPrismBottomSheetDialogFragment
import us.zoom.prism.toast.ZMPrismToast
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.FaxFeatureFlags
import us.zoom.proguard.Logger2
import us.zoom.proguard.CountryCodeUtils
import us.zoom.proguard.KeyboardUtils
import us.zoom.proguard.PhoneNumberFormatter
import us.zoom.proguard.ServiceLocator3
import us.zoom.proguard.SipLocationMgr
import us.zoom.proguard.StringUtils
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmPhoneNumberValidationLayoutBinding
import us.zoom.zphone.server.CmmSIPCallManager
import us.zoom.zphone.zpbx.fragment.tablet.PhoneSettingCallOutVerifyNumberFragment
import us.zoom.zphone.zpbx.server.ISIPLocationMgrEventSinkUI

class PhoneNumberValidationFragment : ZMPrismBottomSheetDialogFragment(), View.OnClickListener {

    companion object {
        private const val TAG = "PhoneNumberValidationFragment"
        /**
         * Request code passed to the country picker and checked in onActivityResult; a result with
         * any other code is ignored.
         */
        private const val REQUEST_COUNTRY_CODE = 34
        @JvmStatic
        fun show(fm: FragmentManager) {
            val fragment = PhoneNumberValidationFragment()
            // showNow adds the fragment synchronously under TAG, so it is on screen when show
            // returns; isCancelable lets the user cancel it.
            fragment.isCancelable = true
            fragment.showNow(fm, TAG)
        }
    }

    private lateinit var binding: ZmPhoneNumberValidationLayoutBinding
    /**
     * Current country choice; while null, Continue does nothing because selectedIsoCountryCode is
     * null.
     */
    private var selectedCountry: CountryCodeItem? = null
    private var defaultIsoCode: String? = null
    /**
     * Whether the selected country allows call-me, as reported by the last country list callback;
     * stays false until that callback finds a match.
     */
    private var supportCallMe: Boolean = false

    private val mISIPLocationMgrEventSinkUI: ISIPLocationMgrEventSinkUI.SimpleListener =
        object : ISIPLocationMgrEventSinkUI.SimpleListener() {
            // Records whether the selected country supports call-me. The result code is ignored,
            // and if no entry matches, supportCallMe is false.
            override fun onCountryListUpdated(listProto: PhoneProtos.CmmSIPCountryListProto?, result: Int) {
                listProto?.let { list ->
                    supportCallMe = false
                    // Only the first country matching the selected ISO code is taken
                    for (country in list.countriesList) {
                        if (StringUtils.isSameString(selectedCountry?.isoCountryCode, country.isoCode)) {
                            supportCallMe = country.supportCallMe
                            return
                        }
                    }
                }
            }
        }

    private val mIPBXCellularCompanionServiceEventSinkUI =
        object : IPBXCellularCompanionServiceEventSinkUI.EventSinkAdapter() {
            // Only acts on replies for the ISO code still selected, so a reply for a country the
            // user has since changed away from is ignored.
            override fun onRequestDoneForVerifyCellularCountryCode(
                isoCode: String?,
                errorCode: Int
            ) {
                super.onRequestDoneForVerifyCellularCountryCode(isoCode, errorCode)
                Logger2.e(
                    TAG,
                    "onRequestDoneForVerifyCellularCountryCode ,isoCOde:$isoCode,errorCode:$errorCode",
                )
                if (StringUtils.isSameString(isoCode, selectedIsoCountryCode)) {
                    if (errorCode == 0) {
                        // A code of 0 means the country passed; the typed number is then
                        // normalized and handed to the verify screen before this sheet closes.
                        verifyPhoneNumber()
                        this@PhoneNumberValidationFragment.dismiss()
                    } else {
                        // Without a dialog window there is nowhere to anchor the toast, so the
                        // failure is then silent.
                        dialog?.window?.let {
                            ZMPrismToast.create(
                                it,
                                getString(R.string.zm_pbx_cellular_mode_country_not_allow_957453)
                            ).setToastSentiment(3)
                                .showAtTop()
                        }
                    }
                }
            }
        }


    private fun setupTopBar() {
        val dialog = this.dialog
        if (dialog != null) {
            dialog.topBar.visibility = View.VISIBLE
            dialog.topBar.setTitle(getText(R.string.zm_pbx_menu_cellular_mode_add_phone_number_957453))
            dialog.topBar.setNavigationAction(0)
            dialog.topBar.clearActions()
            // The Done action only closes the sheet; it does not verify or save the typed number.
            dialog.topBar.addTextAction(getText(R.string.zm_btn_done))
                .setOnClickListener {
                    dialog.dismiss()
                }
            dialog.setBackgroundColor(AppContextHolder.getColor(R.color.background_bg_darker_neutral))
            dialog.setSkipCollapsed(true)
            dialog.setDraggable(true)
            dialog.setPeekHeight(-1)
        }
    }

    /**
     * These getters read live state on each access, so they reflect the latest text and country
     * choice.
     */
    private val phoneNumberInput: String
        get() = binding.phoneNumberEditText.text.toString()

    private val countryCode: String?
        get() = selectedCountry?.countryCode

    private val selectedIsoCountryCode: String?
        get() = selectedCountry?.isoCountryCode

    /**
     * Builds finalNumber in '+<country code><national number>' form and passes it, together with
     * the national part, to the verify screen. Returns early if either the typed number or the
     * country code is empty.
     */
    private fun verifyPhoneNumber() {
        KeyboardUtils.hideSoftKeyboard(binding.phoneNumberEditText)
        var phoneNumber = phoneNumberInput
        val countryCode = countryCode
        if (phoneNumber.isNullOrEmpty() || countryCode.isNullOrEmpty()) {
            return
        }

        val finalNumber: String

        // Already international: with the flag on, the text is used as typed; otherwise it is
        // reformatted against the selected country code. For example, if '+447911123456' yields
        // country code '44', the national part becomes '7911123456'.
        if (phoneNumber.startsWith("+")) {
            finalNumber = if (FaxFeatureFlags.isEnabled()) {
                phoneNumber
            } else {
                PhoneNumberFormatter.formatWithCountryCode(phoneNumber, countryCode)!!
            }
            val currentCode = PhoneNumberFormatter.getCountryCode(finalNumber)
            if (StringUtils.isEmptyOrNull(currentCode)) {
                // No recognizable country code: drop the leading '+' and let the user edit
                binding.phoneNumberEditText.setText(phoneNumber.substring(1))
                return
            }
            // Keep the national part after '+' and the country code
            phoneNumber = finalNumber.substring(currentCode!!.length + 1)
        } else if (phoneNumber.startsWith("0")) {
            if (!FaxFeatureFlags.isEnabled()) {
                phoneNumber = phoneNumber.substring(1)
            }
            finalNumber = "+$countryCode$phoneNumber"
        } else {
            // Add '+' prefix and prepend looked up country code
            finalNumber = "+$countryCode$phoneNumber"
        }

        // The selected ISO code, not the dialing code, identifies the country for the verify
        // screen; tablets get it as a dialog, other devices as a fragment shown from this one.
        selectedCountry?.isoCountryCode?.let { countryCode ->
            if (ZmDeviceUtils.isTabletNew(activity)) {
                PhoneSettingCallOutVerifyNumberFragment.showAsDialog(
                    parentFragmentManager,
                    finalNumber,
                    phoneNumber,
                    countryCode,
                    supportCallMe,
                    true
                )
            } else {
                PhoneSettingCallOutVerifyNumberFragment.showAsFragment(
                    this,
                    finalNumber,
                    phoneNumber,
                    countryCode,
                    supportCallMe,
                    true
                )
            }

        }
    }

    /**
     * The picker returns its choice through onActivityResult with REQUEST_COUNTRY_CODE; if the
     * main service is unavailable, nothing is shown.
     */
    private fun showCountryPicker() {
        ServiceLocator3.getInstance()
            .getService(IMainService::class.java)?.showSelectCountryCodeFragment(
                parentFragmentManager,
                this,
                toString(),
                REQUEST_COUNTRY_CODE
            )
    }

    private fun setUpClickListeners() {
        binding.countryCodeTxtLayout.setOnClickListener(this)
        binding.rootLayout.setOnClickListener(this)
        binding.continueBtn.setOnClickListener(this)

        binding.phoneNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Re-evaluated after every edit so Continue tracks whether the field is empty.
                updateContinueButtonState()
            }
        })
    }

    private fun updateCountryCodeText() {
        // Callers must have set selectedCountry first; the text reads like '+1 United States'.
        binding.countryCodeTxt.setText("+${selectedCountry!!.countryCode} ${selectedCountry!!.countryName}")
    }

    private fun updateContinueButtonState() {
        // Only emptiness is checked here; problems with the number's form surface later in
        // verifyPhoneNumber.
        binding.continueBtn.isEnabled = !StringUtils.isEmpty(binding.phoneNumberEditText.text)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode != REQUEST_COUNTRY_CODE || resultCode != Activity.RESULT_OK) return

        val countryCodeItem = data?.getSerializableExtra("countryCode") as CountryCodeItem?
        countryCodeItem?.let {
            selectedCountry = it
            updateCountryCodeText()
        }

        // Refreshes supportCallMe for the newly picked country; the request is sent even when the
        // result carried no country item.
        SipLocationMgr.getInstance().requestCountryList()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            binding.countryCodeTxtLayout.id -> showCountryPicker()
            binding.rootLayout.id -> KeyboardUtils.hideSoftKeyboard(binding.phoneNumberEditText)
            binding.continueBtn.id -> sendVerificationCode()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered here and removed in onDestroy, so it follows the fragment's lifetime rather
        // than its view's.
        IPBXCellularCompanionServiceEventSinkUI.instance
            .addListener(mIPBXCellularCompanionServiceEventSinkUI)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ZmPhoneNumberValidationLayoutBinding.inflate(inflater, container, false)
        // The callback writes supportCallMe, which verifyPhoneNumber later reads.
        ISIPLocationMgrEventSinkUI.getInstance().addListener(mISIPLocationMgrEventSinkUI)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        ISIPLocationMgrEventSinkUI.getInstance().removeListener(mISIPLocationMgrEventSinkUI)
        IPBXCellularCompanionServiceEventSinkUI.instance
            .removeListener(mIPBXCellularCompanionServiceEventSinkUI)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so a recreated sheet restores the user's choice instead of applying the default
        // country in onViewCreated.
        outState.putSerializable("mSelectedCountryCode", selectedCountry)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTopBar()
        setUpClickListeners()

        // Prefers the ISO code for the call manager's country code, falling back to the one
        // CountryCodeUtils derives from the activity when that lookup yields null.
        defaultIsoCode = CountryCodeUtils.getIsoCountryCodeByCode(CmmSIPCallManager.getInstance().getCountryCode().toString())
            ?: CountryCodeUtils.getIsoCountryCode(activity)


        // Only a fresh start applies the default; on restore the saved country is used even if
        // null, and the label is refreshed only when one was saved.
        if (savedInstanceState == null) {
            setCountryFromIso(defaultIsoCode)
        } else {
            selectedCountry =
                savedInstanceState.get("mSelectedCountryCode") as CountryCodeItem?
            if (selectedCountry != null) updateCountryCodeText()
        }
        updateContinueButtonState()

        // Asks for the country list so supportCallMe gets set for the current country; the answer
        // arrives through mISIPLocationMgrEventSinkUI.
        SipLocationMgr.getInstance().requestCountryList()
    }

    /**
     * An empty or null ISO code leaves selectedCountry unchanged. The name comes from Locale in
     * the default display language, e.g. 'US' gives 'United States' under an English locale.
     */
    private fun setCountryFromIso(isoCode: String?) {
        if (isoCode.isNullOrEmpty()) {
            return
        }

        val countryCode = CountryCodeUtils.getCountryCodeByIso(isoCode)
        val countryName = Locale("", isoCode.lowercase(Locale.US)).displayCountry
        selectedCountry = CountryCodeItem(countryCode, isoCode, countryName)

        updateCountryCodeText()
    }

    /**
     * Only the country is checked here; the number itself is built and sent on once the
     * companion-service callback accepts that ISO code. With no country selected, nothing happens.
     */
    private fun sendVerificationCode() {
        KeyboardUtils.hideSoftKeyboard(binding.phoneNumberEditText)
        selectedIsoCountryCode?.let {
            PbxCellularCompanionMgr.requestVerifyCellularCountryCode(it)
        }
    }

}
