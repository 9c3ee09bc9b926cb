package us.zoom.zphone.zpbx.fragment.tablet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.SimpleActivity
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.CallOutPhoneEvent
import us.zoom.proguard.CallOutSaveEvent
import us.zoom.proguard.EventBusHelper
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.zphone.server.PbxServiceProvider

/**
 * Verifies a new call-out number: the engine sends a code by text message (or calls, where the country supports
 * it); Verify hands the typed code to the call-out page (CallOutSaveEvent), which saves the number with it.
 */
class PhoneSettingCallOutVerifyNumberFragment : ZMDialogFragment() {

    companion object {
        private const val ARG_FORMATTED_NUMBER = "formatted_number"
        private const val ARG_LOCAL_NUMBER = "local_number"
        private const val ARG_ISO_CODE = "iso_code"
        private const val ARG_SUPPORT_CALL_ME = "support_call_me"

        private fun args(formattedNumber: String, localNumber: String, isoCode: String, supportCallMe: Boolean) =
            Bundle().apply {
                putString(ARG_FORMATTED_NUMBER, formattedNumber)
                putString(ARG_LOCAL_NUMBER, localNumber)
                putString(ARG_ISO_CODE, isoCode)
                putBoolean(ARG_SUPPORT_CALL_ME, supportCallMe)
            }

        @JvmStatic
        fun showAsDialog(fragmentManager: FragmentManager, formattedNumber: String, localNumber: String, isoCode: String, supportCallMe: Boolean) {
            PhoneSettingCallOutVerifyNumberFragment().apply { arguments = args(formattedNumber, localNumber, isoCode, supportCallMe) }
                .show(fragmentManager, PhoneSettingCallOutVerifyNumberFragment::class.java.name)
        }

        @JvmStatic
        fun showAsActivity(fragment: Fragment, formattedNumber: String, localNumber: String, isoCode: String, supportCallMe: Boolean) {
            SimpleActivity.show(
                fragment, PhoneSettingCallOutVerifyNumberFragment::class.java.name,
                args(formattedNumber, localNumber, isoCode, supportCallMe), 0
            )
        }
    }

    /** How the last code was sent: 0 text message, 1 call. */
    private var verifyType = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.zm_fragment_pbx_setting_call_out_verify, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val formattedNumber = args.getString(ARG_FORMATTED_NUMBER) ?: ""
        val isoCode = args.getString(ARG_ISO_CODE) ?: ""
        view.findViewById<TextView>(R.id.txtVerifyNumber).text = formattedNumber
        // The call-out page keeps the number and country that will be saved with the code.
        EventBusHelper.getInstance().post(CallOutPhoneEvent(args.getString(ARG_LOCAL_NUMBER) ?: "", isoCode))

        view.findViewById<View>(R.id.btnSendCode).setOnClickListener {
            verifyType = 0
            PbxServiceProvider.requestCallOutVerifyCode(formattedNumber, isoCode, verifyType)
        }
        view.findViewById<View>(R.id.btnCallMe).apply {
            visibility = if (args.getBoolean(ARG_SUPPORT_CALL_ME)) View.VISIBLE else View.GONE
            setOnClickListener {
                verifyType = 1
                PbxServiceProvider.requestCallOutVerifyCode(formattedNumber, isoCode, verifyType)
            }
        }
        val codeEdit = view.findViewById<EditText>(R.id.editVerifyCode)
        view.findViewById<View>(R.id.btnVerify).setOnClickListener {
            val code = codeEdit.text.toString().trim()
            if (code.isEmpty()) return@setOnClickListener
            EventBusHelper.getInstance().post(CallOutSaveEvent(code, verifyType))
            finishFragment(false)
        }
        view.findViewById<ZMPrismDefaultTopBar>(R.id.topBar)?.setActionListener(object : ZMPrismDefaultTopBar.TopBarActionListener {
            override fun onBack() {
                finishFragment(false)
            }
        })
    }
}
