/*
 * Lets the user enter a forwarding phone number with a country code and an optional description,
 * then returns the number to whoever opened it. onViewCreated finds the views, binds the listeners
 * and picks a starting country from the call manager's country code or, failing that, from the
 * device. Each edit re-runs refreshSaveState. The country picker's reply comes back through
 * onActivityResult. Saving normalizes the number, splits it into a national part and a full
 * "+<country><number>" form, and checks it when opened for voicemail. It then sends a Bundle to
 * the fragment result target on tablets, or sets an Intent result and finishes the activity
 * otherwise.
 */
package us.zoom.zphone.zpbx.fragment.tablet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.CountryCodeItem
import com.belrozo.videobox.SimpleActivity
import java.util.Locale
import us.zoom.business.utils.ZmPhoneUtils
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.module.api.IMainService
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.FragmentResultHelper
import us.zoom.proguard.KeyboardUtils
import us.zoom.proguard.CountryCodeUtils
import us.zoom.proguard.FaxFeatureFlags
import us.zoom.proguard.PhoneNumberFormatter
import us.zoom.proguard.ServiceLocator3
import us.zoom.proguard.StringUtils
import us.zoom.proguard.TabletResultHost
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.uicommon.fragment.ZmContainerDialogFragment
import us.zoom.videomeetings.R
import us.zoom.zphone.server.CmmSIPCallManager

/**
 * Implements TabletResultHost so that returnResultToFragment can be handed this fragment. The
 * class is open with protected state so subclasses can reach the number field, the country
 * selection and setCountryFromIso.
 */
open class PhoneSettingCallForwardToNumberFragment : ZMDialogFragment(), View.OnClickListener, TabletResultHost {

    companion object {

        /**
         * These keys are used both for the Intent extras in returnResultToActivity and for the
         * Bundle in returnResultToFragment, so callers read either result under the same names.
         */
        const val RESULT_FORMATED_NUMBER = "result_formated_number"
        const val RESULT_PHONE_NUMBER = "result_phone_number"
        const val RESULT_COUNTRY_CODE = "result_country_code"
        const val RESULT_NUMBER_DESC = "result_number_desc"
        /**
         * When this is the "request_code" argument, onViewCreated shows the description row and
         * number title, and saveNumber validates the number before returning anything.
         */
        const val REQUEST_VOICEMAIL_SETTING = 1001

        private const val TAG = "PhoneSettingCallForwardToNumberFragment"
        /**
         * onActivityResult only accepts a country selection that arrives with this request code.
         */
        private const val REQUEST_COUNTRY_CODE = 1000

        @JvmStatic
        fun showFromFragment(parentFragment: Fragment?, targetId: String, requestCode: Int) {
            if (parentFragment is ZmContainerDialogFragment) {
                val dialog = PhoneSettingCallForwardToNumberFragment()
                Bundle().apply {
                    FragmentResultHelper.putResultTarget(this, targetId, requestCode)
                    putInt("request_code", requestCode)
                    dialog.arguments = this
                    parentFragment.addChildFragment(dialog)
                }
            } else {
                showAsDialog(parentFragment?.childFragmentManager, targetId, requestCode)
            }
        }

        @JvmStatic
        fun showAsDialog(fragmentManager: FragmentManager?, targetId: String, requestCode: Int) {
            Bundle().apply {
                FragmentResultHelper.putResultTarget(this, targetId, requestCode)
                putInt("request_code", requestCode)
                ZmContainerDialogFragment.showFragment(fragmentManager, PhoneSettingCallForwardToNumberFragment::class.java.name, this)
            }
        }

        @JvmStatic
        fun showAsActivity(fragment: Fragment?, requestCode: Int) {
            Bundle().apply {
                putInt("request_code", requestCode)
                SimpleActivity.show(
                    fragment,
                    PhoneSettingCallForwardToNumberFragment::class.java.name,
                    this,
                    requestCode,
                    2
                )
            }
        }
    }

    /**
     * Assigned in onViewCreated, so reading it before the view exists throws.
     */
    protected lateinit var editNumber: EditText
    private lateinit var btnSelectCountryCode: View
    protected lateinit var txtCountryCode: TextView

    protected var isoCountryCode: String? = null
    /**
     * The country whose code prefixes the number. It is set by setCountryFromIso or the picker,
     * saved under "mSelectedCountryCode" and restored in onViewCreated. While its code is empty
     * the save button stays disabled.
     */
    protected var selectedCountryCode: CountryCodeItem? = null

    /**
     * These views are looked up with findViewById and used only through safe calls, so a layout
     * without them just skips those steps.
     */
    private var numberTitle: ZMPrismTextView? = null
    private var numberErrorTips: ZMPrismTextView? = null
    private var catDescItem: View? = null
    protected var editDesc: EditText? = null

    private lateinit var btnSave: Button

    /**
     * Recomputed from the field text on every call, so the save state and saveNumber always see
     * the current input.
     */
    private fun getFormattedNumber(): String? {
        return PhoneNumberFormatter.normalize(editNumber.text.toString())
    }

    private fun getCountryCode(): String? {
        return selectedCountryCode?.countryCode
    }

    /**
     * Must run after the views are found. Number edits also hide the error tip, so a stale
     * validation error disappears once the user types; description edits only refresh the save
     * state.
     */
    private fun bindListeners() {
        btnSave.setOnClickListener(this)
        btnSelectCountryCode.setOnClickListener(this)
        editNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                refreshSaveState()
                hideErrorTipsView()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        editDesc?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                refreshSaveState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * When not shown as a dialog, the host activity gets RESULT_CANCELED before dismissing so its
     * caller sees a cancellation.
     */
    private fun cancelAndDismiss() {
        activity?.let { KeyboardUtils.hideSoftKeyboard(it, view) }
        if (!showsDialog) {
            requireActivity().setResult(Activity.RESULT_CANCELED)
        }
        dismiss()
    }

    /**
     * Produces two forms: number, the national part, and resultNumber, "+" plus country plus
     * number. For example, with country "1" and field "4155550100", number is "4155550100" and
     * resultNumber is "+14155550100".
     */
    private fun saveNumber() {
        KeyboardUtils.hideSoftKeyboard(activity, view)
        var formattedNumber = getFormattedNumber()
        var country = getCountryCode()

        // 非空
        if (formattedNumber.isNullOrEmpty() || country.isNullOrEmpty()) {
            // Returns with no feedback; refreshSaveState normally keeps the button disabled in
            // this case.
            return
        }

        var number: String?
        var resultNumber: String
        // A leading plus means the country is re-derived from the full number and replaces the
        // selected one. If none can be derived, the plus is stripped from the field and no result
        // is returned.
        if (formattedNumber.startsWith("+")) {
            resultNumber = if (FaxFeatureFlags.isEnabled()) {
                formattedNumber
            } else {
                PhoneNumberFormatter.formatWithCountryCode(formattedNumber, country)!!
            }

            country = PhoneNumberFormatter.getCountryCode(resultNumber)
            if (StringUtils.isEmptyOrNull(country)) {
                editNumber.setText(formattedNumber.substring(1))
                return
            }
            // Drops "+" and the country digits: "+14155550100" with country "1" becomes
            // substring(2), "4155550100".
            number = resultNumber.substring(country!!.length + 1)
        } else if (formattedNumber.startsWith("0")) {
            if (!FaxFeatureFlags.isEnabled()) {
                number = formattedNumber.substring(1)
            } else {
                number = formattedNumber
            }

            resultNumber = "+$country$number"

        } else {
            number = formattedNumber
            resultNumber = "+$country$number"
        }

        // 更新输入框单号
        editNumber.setText(number)

        // 需要做验证的模块
        val arguments = arguments
        // The field is rewritten before this check because setText fires the number watcher, which
        // hides the error tip. Showing the tip afterwards keeps it visible.
        if (arguments != null && arguments.getInt("request_code") == REQUEST_VOICEMAIL_SETTING) {
            // Only voicemail mode validates. On failure the red tip is shown and no result is
            // sent, so the screen stays open.
            if (!ZmPhoneUtils.isValidPhoneNumber(number, country, "")) {
                numberErrorTips?.visibility = View.VISIBLE
                val context = context
                if (context != null && numberErrorTips != null) {
                    numberErrorTips?.text = buildErrorText(context, getString(R.string.zm_phone_sms_setting_voicemail_phone_number_error_tips_961192))
                }

                return

            }
        }

        // On tablets the result goes back through this fragment's own setTabletFragmentResult,
        // which sends it and dismisses. Otherwise it is set on the activity, which is finished.
        if (ZmDeviceUtils.isTabletNew(getActivity())) {
            returnResultToFragment(this, resultNumber, number, country)
        } else {
            returnResultToActivity(activity, resultNumber, number, country)
        }

    }

    /**
     * Passes this fragment, its result target id and REQUEST_COUNTRY_CODE so the selection can be
     * matched in onActivityResult. If the service is not found, nothing opens.
     */
    private fun showCountryCodePicker() {
        val mainService = ServiceLocator3.getInstance().getService(IMainService::class.java)
        mainService?.showSelectCountryCodeFragment(
            getFragmentManagerByType(1),  // 请求子弹窗返回结果
            this,
            fragmentResultTargetId,
            REQUEST_COUNTRY_CODE
        )
    }

    private fun hideErrorTipsView() {
        numberErrorTips?.visibility = View.GONE
    }

    /**
     * Enabled only with a non-empty country code and a normalized number of 5 to 36 characters: 4
     * characters disables, 5 enables, 37 disables. When the description row is visible, the
     * description must also be non-empty.
     */
    private fun refreshSaveState() {

        val number = getFormattedNumber()
        var enable = !StringUtils.isEmptyOrNull(getCountryCode())
                && !number.isNullOrEmpty()
                && number.length > 4
                && (number.length in 1..36)

        if (catDescItem?.visibility == View.VISIBLE) {
            enable = enable && !StringUtils.isEmptyText(editDesc?.text)
        }

        btnSave.isEnabled = enable
    }

    /**
     * Shows, for example, "+44 United Kingdom". The content description is rebuilt even when no
     * country is selected, using whatever text the view already holds.
     */
    private fun updateCountryCodeView() {
        val cc = selectedCountryCode
        if (cc != null) {
            txtCountryCode.text = ("+" + cc.countryCode + " " + cc.countryName)
        }

        btnSelectCountryCode.contentDescription = getString(R.string.zm_accessibility_button_99142, txtCountryCode.text)
    }

    /**
     * On tablets inside a container dialog, this pops the child back stack if it has entries, or
     * else dismisses the whole container. Elsewhere on tablets it dismisses itself, and on phones
     * it finishes the fragment.
     */
    override fun dismiss() {
        if (ZmDeviceUtils.isTabletNew(getContext())) {
            val parentFragment = parentFragment
            if (parentFragment is ZmContainerDialogFragment) {
                val fragmentManager = getFragmentManagerByType(1)
                if (fragmentManager != null && fragmentManager.backStackEntryCount > 0) {
                    fragmentManager.popBackStackImmediate()
                } else {
                    parentFragment.dismissAllowingStateLoss()
                }
            } else {
                this.dismissAllowingStateLoss()
            }
        } else {
            finishFragment(true)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        super.onActivityResult(requestCode, resultCode, result)
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == Activity.RESULT_OK) {
            val countryCode = result?.getSerializableExtra("countryCode") as CountryCodeItem?
            if (countryCode != null) {
                selectedCountryCode = countryCode
                updateCountryCodeView()
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnSelectCountryCode -> {
                showCountryCodePicker()
            }

            R.id.btnSave -> {
                saveNumber()
            }
        }
    }

    /**
     * Registers this fragment under its result target id when it is created, before any view
     * exists; the country picker is given the same id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FragmentResultHelper.bindResultTarget(this, fragmentResultTargetId)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return layoutInflater.inflate(R.layout.zm_fragment_pbx_setting_forward_to_number, viewGroup, false)
    }

    /**
     * Hides the keyboard so it does not stay up after the screen leaves the foreground.
     */
    override fun onPause() {
        val context = getActivity()
        if (context != null) {
            KeyboardUtils.hideSoftKeyboard(context, this.editNumber)
        }

        super.onPause()
    }

    /**
     * Paired with the restore branch in onViewCreated.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        bundle.putSerializable("mSelectedCountryCode", this.selectedCountryCode)
    }

    /**
     * Views must be found before bindListeners and before the country is set, because
     * updateCountryCodeView writes to txtCountryCode. The top bar's back and cancel both cancel.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        btnSave = view.findViewById<Button>(R.id.btnSave)
        editNumber = view.findViewById<EditText>(R.id.editNumber)
        btnSelectCountryCode = view.findViewById<View>(R.id.btnSelectCountryCode)
        txtCountryCode = view.findViewById<TextView>(R.id.txtCountryCode)
        val topBar = view.findViewById<ZMPrismDefaultTopBar>(R.id.topBar)
        if (topBar != null) {
            if (ZmDeviceUtils.isTabletNew(view.context)) {
                topBar.setNavigationAction(2)
            }

            topBar.setActionListener(object : ZMPrismDefaultTopBar.TopBarActionListener {
                override fun onBack() {
                    cancelAndDismiss()
                }

                override fun onCancel() {
                    cancelAndDismiss()
                }
            })
        }

        numberTitle = view.findViewById(R.id.numberTitle)
        numberErrorTips = view.findViewById(R.id.numberErrorTips)
        catDescItem = view.findViewById(R.id.catDescItem)
        editDesc = view.findViewById(R.id.editDesc)
        if (editDesc != null) {
            // While the description is empty, accessibility services read the enter hint followed
            // by the title. Once it has text, the default node info is left as is.
            editDesc!!.accessibilityDelegate = object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    val view = this@PhoneSettingCallForwardToNumberFragment.editDesc
                    if (view == null || view.length() != 0) {
                        return
                    }

                    val contentDescription = (this@PhoneSettingCallForwardToNumberFragment.getString(R.string.zm_phone_sms_setting_number_desc_enter_961192)
                            + " " + this@PhoneSettingCallForwardToNumberFragment.getString(R.string.zm_phone_sms_setting_number_desc_title_961192))

                    info.text = contentDescription
                }
            }
        }

        // 需要做验证
        val arguments = arguments
        // Showing the description row also makes refreshSaveState require a description.
        if (arguments != null && arguments.getInt("request_code") == REQUEST_VOICEMAIL_SETTING) {
            catDescItem?.visibility = View.VISIBLE
            numberTitle?.visibility = View.VISIBLE
        }


        bindListeners()

        // Prefers the ISO code that matches the call manager's numeric country code, then falls
        // back to the one derived from the activity.
        var isoCountryCode = CountryCodeUtils.getIsoCountryCodeByCode(CmmSIPCallManager.getInstance().getCountryCode().toString())
        if (isoCountryCode == null) {
            isoCountryCode = CountryCodeUtils.getIsoCountryCode(this.activity)
        }

        this.isoCountryCode = isoCountryCode
        // A fresh start uses the derived country. On recreation the saved item wins; if it is
        // null, the country text is left as the layout has it.
        if (bundle == null) {
            setCountryFromIso(isoCountryCode)
        } else {
            selectedCountryCode = bundle.get("mSelectedCountryCode") as CountryCodeItem?
            updateCountryCodeView()
        }
    }

    /**
     * An empty ISO code leaves the selection unchanged. The name comes from Locale in the default
     * locale, so "GB" shows as "United Kingdom" on an English device.
     */
    protected fun setCountryFromIso(isoCountryCode: String?) {
        if (isoCountryCode.isNullOrEmpty()) {
            return
        }

        val countryCode = CountryCodeUtils.getCountryCodeByIso(isoCountryCode)
        val countryName = Locale(
            "", isoCountryCode!!.lowercase(
                Locale.US
            )
        ).displayCountry
        selectedCountryCode = CountryCodeItem(countryCode, isoCountryCode, countryName)
        updateCountryCodeView()
    }

    /**
     * A null result is ignored and the screen stays open. Otherwise the result goes to the target
     * stored in the arguments, and then the screen dismisses.
     */
    override fun setTabletFragmentResult(result: Bundle?) {
        if (result == null) {
            return
        }
        FragmentResultHelper.sendResult(this, result)
        dismiss()
    }

    /**
     * Puts the error icon over two spaces, then a space and the message, colouring everything
     * after the icon red. Centre alignment is only used on API 29 and later; older versions use
     * ImageSpan's default bottom alignment. If the drawable is missing, only the red text is
     * built.
     */
    fun buildErrorText(context: Context, errorText: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val icon = ContextCompat.getDrawable(context, R.drawable.pbx_number_error_tip)
        if (icon != null) {
            icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
            val imageSpan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ImageSpan(icon, DynamicDrawableSpan.ALIGN_CENTER)
            } else {
                ImageSpan(icon)
            }

            builder.append("  ", imageSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val textStart = builder.length
        builder.append(" ").append(errorText)
        builder.setSpan(ForegroundColorSpan(context.getColor(R.color.zm_signin_error_red)), textStart, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return builder

    }

    /**
     * Sets four extras and finishes the activity. With no description view,
     * editDesc?.text.toString() yields the string "null".
     */
    private fun returnResultToActivity(activity: Activity?, formatedNumber: String?, phoneNumber: String?, countryCode: String?) {
        activity?.let {
            val result = Intent()
            result.putExtra(RESULT_FORMATED_NUMBER, formatedNumber)
            result.putExtra(RESULT_PHONE_NUMBER, phoneNumber)
            result.putExtra(RESULT_COUNTRY_CODE, countryCode)
            result.putExtra(RESULT_NUMBER_DESC, editDesc?.text.toString())
            activity.setResult(Activity.RESULT_OK, result)
            activity.finish()
            if (activity is ZMActivity) {
                KeyboardUtils.hideSoftKeyboard(activity)
            }
        }
    }

    /**
     * Holds the same four keys as the Intent path. It is called with this fragment, so
     * setTabletFragmentResult sends the Bundle and dismisses.
     */
    private fun returnResultToFragment(fragment: TabletResultHost?, formatedNumber: String?, phoneNumber: String?, countryCode: String?) {
        if (fragment != null) {
            Bundle().also { result ->
                result.putString(RESULT_FORMATED_NUMBER, formatedNumber)
                result.putString(RESULT_PHONE_NUMBER, phoneNumber)
                result.putString(RESULT_COUNTRY_CODE, countryCode)
                result.putString(RESULT_NUMBER_DESC, editDesc?.text.toString())

                fragment.setTabletFragmentResult(result)
                if (fragment is Fragment) {
                    val activity = fragment.activity
                    if (activity is ZMActivity) {
                        KeyboardUtils.hideSoftKeyboard(activity)
                    }
                }

            }
        }

    }

}
