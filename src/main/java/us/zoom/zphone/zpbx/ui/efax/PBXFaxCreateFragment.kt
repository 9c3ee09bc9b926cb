package us.zoom.zphone.zpbx.ui.efax

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import us.zoom.proguard.FaxManager
import us.zoom.proguard.FaxSendRequest
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.videomeetings.R

/**
 * The new-fax page: the numbers to fax to (a draft's, when it opens one), sent through the engine.
 * Its result tells the fax list whether the upload started ("arg_upload_result").
 */
class PBXFaxCreateFragment : ZMFragment() {
    companion object {
        private const val ARG_DRAFT_ID = "arg_draft_id"

        /** Opens the page for [fragment]'s result ([requestCode]), on the draft [draftId] when given. */
        @JvmStatic
        @JvmOverloads
        fun show(fragment: Fragment, requestCode: Int, draftId: String? = null) {
            val args = Bundle()
            args.putString(ARG_DRAFT_ID, draftId)
            SimpleActivity.show(fragment, PBXFaxCreateFragment::class.java.name, args, requestCode)
        }
    }

    private lateinit var recipients: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        recipients = EditText(context).apply {
            id = R.id.faxCreateRecipients
            hint = getString(R.string.zm_pbx_fax_create_recipients_hint)
            FaxManager.getDraft(arguments?.getString(ARG_DRAFT_ID).orEmpty())?.let { setText(it.detailNumber) }
        }
        val send = Button(context).apply {
            text = getString(R.string.zm_pbx_fax_create_send)
            setOnClickListener { send() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(recipients)
            addView(send)
        }
    }

    /** Numbers are split at commas; none typed sends nothing. */
    private fun send() {
        val numbers = recipients.text.split(',').map { it.trim() }.filter { it.isNotEmpty() }
        if (numbers.isEmpty()) return
        val uploading = FaxManager.sendFax(FaxSendRequest(numbers)) != null
        activity?.apply {
            setResult(Activity.RESULT_OK, Intent().putExtra("arg_upload_result", uploading))
            finish()
        }
    }
}
