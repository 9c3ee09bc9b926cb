/*
 * Sends a verification code to a number and hands the typed code to whichever page asked for it.
 * There are two ways to send. In cellular mode the request goes to PbxCellularCompanionMgr, and
 * its result arrives later through cellularListener into onCodeSent. Otherwise the request goes to
 * PbxServiceProvider, and a successful request calls onCodeSent straight away with error 0 and no
 * request id. codeType records the method of the latest send attempt, and verify posts it with the
 * code. The listener is added in onCreate and removed in onDestroy, so it is registered for the
 * fragment's whole life.
 */
package us.zoom.zphone.zpbx.fragment.tablet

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
import com.belrozo.videobox.SimpleActivity
import us.zoom.proguard.CallOutPhoneEvent
import us.zoom.proguard.CallOutSaveEvent
import us.zoom.proguard.EventBus
import us.zoom.proguard.PhoneNumberInfoEvent
import us.zoom.proguard.VerifyCodeEvent
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.zpbx.ui.cellular.IPBXCellularCompanionServiceEventSinkUI
import us.zoom.zphone.zpbx.ui.cellular.PbxCellularCompanionMgr

/**
 * Verifies a phone number: the engine sends a code to [ARG_NUMBER] by text (or by a call, where
 * the country supports it); once it was sent, the page posts [PhoneNumberInfoEvent], and the code
 * the user types is posted as [VerifyCodeEvent] for the page that asked (which binds the number),
 * and the page closes. For the cellular mode number ([ARG_FROM_CELLULAR]) the code is sent through
 * the cellular companion service.
 */
class PhoneSettingCallOutVerifyNumberFragment : ZMDialogFragment() {
    companion object {
        private const val TAG = "PhoneSettingCallOutVerifyNumberFragment"
        const val ARG_NUMBER = "formatted_number"
        const val ARG_LOCAL_NUMBER = "local_number"
        const val ARG_ISO_CODE = "iso_code"
        const val ARG_SUPPORT_CALL_ME = "support_call_me"
        const val ARG_FROM_CELLULAR = "from_cellular"

        /** Code by text message. */
        const val TYPE_SMS = 1

        /** Code by a phone call. */
        const val TYPE_CALL = 2

        /**
         * The three show functions all build their arguments here; showAsDialog defaults
         * fromCellular to false.
         */
        private fun args(number: String, localNumber: String, isoCode: String, supportCallMe: Boolean, fromCellular: Boolean) =
            Bundle().apply {
                putString(ARG_NUMBER, number)
                putString(ARG_LOCAL_NUMBER, localNumber)
                putString(ARG_ISO_CODE, isoCode)
                putBoolean(ARG_SUPPORT_CALL_ME, supportCallMe)
                putBoolean(ARG_FROM_CELLULAR, fromCellular)
            }

        /** Tablets: the page as a dialog over [fm]. */
        @JvmStatic
        fun showAsDialog(fm: FragmentManager, number: String, localNumber: String, isoCode: String, supportCallMe: Boolean, fromCellular: Boolean = false) {
            PhoneSettingCallOutVerifyNumberFragment().apply {
                arguments = args(number, localNumber, isoCode, supportCallMe, fromCellular)
            }.show(fm, TAG)
        }

        /** Phones: the page on its own screen, opened from [fragment]. */
        @JvmStatic
        fun showAsFragment(fragment: Fragment, number: String, localNumber: String, isoCode: String, supportCallMe: Boolean, fromCellular: Boolean) {
            SimpleActivity.show(
                fragment, PhoneSettingCallOutVerifyNumberFragment::class.java.name,
                args(number, localNumber, isoCode, supportCallMe, fromCellular), 0
            )
        }

        /** Phones: the call-out number's page on its own screen, opened from [fragment]. */
        @JvmStatic
        fun showAsActivity(fragment: Fragment, number: String, localNumber: String, isoCode: String, supportCallMe: Boolean) {
            // fromCellular is fixed to false, so a page opened this way always takes the call-out
            // path in sendCode and verify.
            showAsFragment(fragment, number, localNumber, isoCode, supportCallMe, false)
        }
    }

    /**
     * Stays TYPE_SMS until a send button is tapped, so verifying without sending posts TYPE_SMS.
     */
    private var codeType = TYPE_SMS
    /**
     * These views are set in onCreateView; every use goes through ?. calls.
     */
    private var codeInput: EditText? = null
    private var verifyButton: Button? = null
    private var infoText: TextView? = null

    /**
     * Only the send-code result is overridden; it passes errCode and reqId unchanged to
     * onCodeSent.
     */
    private val cellularListener = object : IPBXCellularCompanionServiceEventSinkUI.EventSinkAdapter() {
        override fun onRequestDoneForSendVerifyCode(errCode: Int, reqId: String?) {
            onCodeSent(errCode, reqId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IPBXCellularCompanionServiceEventSinkUI.instance.addListener(cellularListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        IPBXCellularCompanionServiceEventSinkUI.instance.removeListener(cellularListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.zm_phone_setting_call_out_verify_number, container, false)
        infoText = view.findViewById(R.id.verifyNumberTxt)
        // The info text shows the number until a send result replaces it with the sent or failed
        // message.
        infoText?.text = arguments?.getString(ARG_NUMBER)
        codeInput = view.findViewById(R.id.edtVerifyCode)
        verifyButton = view.findViewById(R.id.btnVerify)
        view.findViewById<View>(R.id.btnTextMe).setOnClickListener { sendCode(TYPE_SMS) }
        view.findViewById<View>(R.id.btnCallMe).apply {
            // getBoolean returns false for a missing key, so the call-me button stays hidden
            // unless the caller passed true.
            visibility = if (arguments?.getBoolean(ARG_SUPPORT_CALL_ME) == true) View.VISIBLE else View.GONE
            setOnClickListener { sendCode(TYPE_CALL) }
        }
        // The watcher runs only when the text changes, so before any typing the verify button
        // keeps whatever state the layout gives it.
        codeInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                verifyButton?.isEnabled = !s.isNullOrBlank()
            }
        })
        verifyButton?.setOnClickListener { verify() }
        return view
    }

    private fun sendCode(type: Int) {
        // The type is recorded before the arguments check, so it changes even when nothing can be
        // sent.
        codeType = type
        val args = arguments ?: return
        // The cellular request receives the nullable strings as they are; the call-out request
        // below gets "" in place of a missing number or iso code.
        val sent = if (args.getBoolean(ARG_FROM_CELLULAR)) {
            PbxCellularCompanionMgr.requestSendVerifyCode(args.getString(ARG_ISO_CODE), args.getString(ARG_NUMBER), type)
        } else {
            // The call-out number's code: the request going out is the code being sent.
            PbxServiceProvider.requestCallOutVerifyCode(args.getString(ARG_NUMBER) ?: "", args.getString(ARG_ISO_CODE) ?: "", type)
        }
        // A false return shows the failure text. A successful cellular request waits for
        // cellularListener, while a successful call-out request completes here at once.
        if (!sent) {
            infoText?.setText(R.string.zm_pbx_verify_number_send_failed)
        } else if (!args.getBoolean(ARG_FROM_CELLULAR)) {
            onCodeSent(0, null)
        }
    }

    /**
     * A non-zero errCode shows the failure text and stops there, so the code field is enabled only
     * after a successful send.
     */
    private fun onCodeSent(errCode: Int, reqId: String?) {
        if (errCode != 0) {
            infoText?.setText(R.string.zm_pbx_verify_number_send_failed)
            return
        }
        val args = arguments ?: return
        val number = args.getString(ARG_NUMBER)
        // The number is formatted into the sent message, replacing the text set in onCreateView.
        infoText?.text = getString(R.string.zm_pbx_verify_number_code_sent, number)
        codeInput?.isEnabled = true
        // Every successful send posts this event, so tapping send twice posts it twice; on the
        // call-out path reqId is null.
        EventBus.getInstance().post(PhoneNumberInfoEvent(reqId, number, args.getString(ARG_ISO_CODE)))
    }

    private fun verify() {
        // Surrounding spaces are trimmed, so " 1234 " is posted as "1234"; a blank entry returns
        // without posting or closing.
        val code = codeInput?.text?.toString()?.trim()
        if (code.isNullOrEmpty()) return
        // The comparison is with false, so when there are no arguments the expression is null and
        // the else branch posts VerifyCodeEvent.
        if (arguments?.getBoolean(ARG_FROM_CELLULAR) == false) {
            // The call-out page saves its number (local digits and country) with the code.
            EventBus.getInstance().post(CallOutPhoneEvent(arguments?.getString(ARG_LOCAL_NUMBER) ?: "", arguments?.getString(ARG_ISO_CODE) ?: ""))
            // Posted after CallOutPhoneEvent, with the method of the latest send attempt.
            EventBus.getInstance().post(CallOutSaveEvent(code, codeType))
        } else {
            EventBus.getInstance().post(VerifyCodeEvent(code, codeType))
        }
        // A page shown as a dialog is dismissed; a page opened through SimpleActivity finishes its
        // host activity.
        if (showsDialog) dismiss() else activity?.finish()
    }
}
