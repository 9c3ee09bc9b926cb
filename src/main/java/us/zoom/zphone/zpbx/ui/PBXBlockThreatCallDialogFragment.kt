/*
 * A dialog asks the user to confirm blocking a phone number, shows a threat warning and takes an
 * optional comment. newInstance() stores the BlockNumberBean and ReasonItem in the fragment
 * arguments, and onCreate() reads them back, so they survive recreation. On Block, the number is
 * sent with a reason label and the comment to either the voicemail manager or the call history
 * manager, chosen by the bean's isVoicemail flag. If the device is offline or the request fails, a
 * toast reports it. Both buttons dismiss the dialog and force the host activity's keyboard hidden.
 */
package us.zoom.zphone.zpbx.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.BlockNumberBean
import us.zoom.proguard.NetworkUtils
import us.zoom.proguard.VoicemailManager
import us.zoom.videomeetings.R
import us.zoom.zphone.server.CmmSIPCallManager
import us.zoom.zphone.zpbx.history.PbxCallHistoryManager

class PBXBlockThreatCallDialogFragment : DialogFragment() {
    private var bean: BlockNumberBean? = null
    private var reasonItem: ReasonItem? = null

    private var inputEditText: EditText? = null

    companion object {
        private const val ARGS_BEAN_KEY = "args_bean"
        private const val ARGS_REASON_ITEM_KEY = "args_reason_item"

        @JvmStatic
        fun newInstance(bean: BlockNumberBean, reasonItem: ReasonItem): PBXBlockThreatCallDialogFragment {
            val fragment = PBXBlockThreatCallDialogFragment()
            val args = Bundle()
            args.putParcelable(ARGS_BEAN_KEY, bean)
            args.putParcelable(ARGS_REASON_ITEM_KEY, reasonItem)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bean = requireArguments().getParcelable(ARGS_BEAN_KEY)
        reasonItem = requireArguments().getParcelable(ARGS_REASON_ITEM_KEY)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.ZmBlockNumberDialogStyle)
        // Tapping outside closes the dialog without blocking anything.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated only when a dialog exists; otherwise no view is returned.
        dialog?.run {
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setGravity(Gravity.CENTER)
            if (!ActivityUtils.isTablet(this.context)) {
                // On phones, the decor view's minimum width is set to the full screen width so the
                // dialog spans edge to edge; tablets keep the width from the style.
                window?.decorView?.minimumWidth = resources.displayMetrics.widthPixels
            }
            return inflater.inflate(R.layout.zm_block_threat_call_dialog, container, false)
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    private fun initViews(view: View) {
        inputEditText = view.findViewById(R.id.threat_call_edittext)
        val container: View = view.findViewById(R.id.threat_call_container)
        val numberText: TextView = view.findViewById(R.id.threat_call_number)
        val blockButton: Button = view.findViewById(R.id.threat_call_block_btn)
        val cancelButton: Button = view.findViewById(R.id.threat_call_cancel_btn)
        val descText: TextView = view.findViewById(R.id.threat_call_desc)
        // The listener returns false, so after the keyboard is hidden the touch still reaches
        // other handlers.
        container.setOnTouchListener { v: View, event: MotionEvent -> hideKeyboardOnTouch(v, event) }
        cancelButton.setOnClickListener { v: View -> onCancelClicked(v) }

        val phoneNumber: String = bean!!.phoneNumber
        val title = context?.getString(R.string.zm_sip_block_number_title_125232, phoneNumber).toString()
        val desc = context?.getString(R.string.zm_sip_block_number_threat_message_359118).toString()
        numberText.text=title
        descText.text=desc

        blockButton.setOnClickListener { v: View -> onBlockClicked(v) }
    }

    private fun onBlockClicked(view: View) {
        // Reason type 0 is spam, 1 is threat, anything else is another reason
        val name: String? = when (reasonItem?.reasonType) {
            0 -> "Spam Calls"
            1 -> "Threat Calls"
            else -> "Other Reasons"
        }

        // The comment is sent as typed, even when empty. A null reasonItem also takes the else
        // branch and is labelled "Other Reasons".
        val comment: String = inputEditText?.text.toString()
        // When offline, no request is made and the attempt counts as a failure, so the failure
        // toast appears.
        val success: Boolean = if (NetworkUtils.isNetworkConnected(context)) {
            // Only isVoicemail == true goes to the voicemail manager; false, or a null bean, goes
            // to call history.
            if (bean?.isVoicemail == true) {
                VoicemailManager.getInstance().blockPhoneNumberWithComment(bean, name, comment)
            } else {
                PbxCallHistoryManager.instance.blockPhoneNumberWithComment(bean, name, comment)
            }
        } else {
            false
        }
        if (!success) {
            val string = getString(R.string.zm_sip_block_number_fail_125232, bean!!.phoneNumber)
            CmmSIPCallManager.getInstance().showToast(string)
        }
        // The dialog is dismissed whether blocking succeeded or failed.
        dismissDialog()
    }

    private fun onCancelClicked(view: View) {
        dismissDialog()
    }

    private fun hideKeyboardOnTouch(view: View, event: MotionEvent): Boolean {
        val imm: InputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 hides the keyboard unconditionally, using the edit text's window token.
        imm.hideSoftInputFromWindow(inputEditText?.windowToken, 0)
        return false
    }

    private fun dismissDialog() {
        // dismissAllowingStateLoss() also works after state has been saved. The host window is
        // then set to always hide the keyboard when it regains focus, so it does not come back
        // once the dialog closes.
        dismissAllowingStateLoss()
        val window = requireActivity().window
        if(window != null){
            window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            )
        }
    }
}
