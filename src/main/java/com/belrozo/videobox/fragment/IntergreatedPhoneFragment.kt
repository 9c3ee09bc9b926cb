/*
 * A settings page opened through SimpleActivity. It inflates its layout with view binding and
 * wires each fixed phone-setting row to open its own page. It also lists the shared-call kinds for
 * which PbxServiceProvider returns a setting. The binding lives only between onCreateView and
 * onDestroyView. Tapping a shared-call row opens the detail page, with the kind's enum name as its
 * argument.
 */
package com.belrozo.videobox.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.SimpleActivity
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmIntergreatedPhoneBinding
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.zpbx.fragment.PhoneSettingReceiveSharedCallsDetailFragment
import us.zoom.zphone.zpbx.fragment.tablet.PhoneSettingBusinessHoursFragment
import us.zoom.zphone.zpbx.fragment.tablet.PhoneSettingBusyCallFragment
import us.zoom.zphone.zpbx.fragment.tablet.PhoneSettingCallForwardFragment
import us.zoom.zphone.zpbx.fragment.tablet.PhoneSettingCallOutFragment
import us.zoom.zphone.zpbx.fragment.tablet.PhoneSettingEmergencyCallingDialogFragment
import us.zoom.zphone.zpbx.fragment.tablet.PhoneSettingUnansweredCallFragment
import us.zoom.zphone.zpbx.fragment.tablet.RoutingType
import us.zoom.zphone.zpbx.fragment.tablet.SettingTranslationLanguageFragment
import us.zoom.zphone.zpbx.fragment.tablet.SettingVoicemailTranscriptionFragment
import us.zoom.zphone.zpbx.viewmodel.PhoneSettingReceiveSharedCallsViewModel.ReceiveSharedCallsType

/**
 * The phone's settings page (the settings home's Phone row): a row for each phone setting, each
 * opening its page, and the kinds of shared calls the engine has for the user, each opening its
 * detail page.
 */
class IntergreatedPhoneFragment : ZMDialogFragment() {
    companion object {
        @JvmStatic
        fun show(fragment: Fragment) {
            // Passes an empty Bundle, since this page reads no arguments.
            SimpleActivity.show(fragment, IntergreatedPhoneFragment::class.java.name, Bundle(), 0, 3, false, 0)
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the view
     * hierarchy after the view is destroyed.
     */
    private var binding: ZmIntergreatedPhoneBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        return ZmIntergreatedPhoneBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.topBar.setTitle(getString(R.string.zm_settings_row_phone))
        binding.optionCallForward.setOnClickListener { PhoneSettingCallForwardFragment.showInActivity(this) }
        binding.optionBusinessHours.setOnClickListener { PhoneSettingBusinessHoursFragment.show(this) }
        binding.optionBusyCall.setOnClickListener {
            // Opens the busy-call page for the business-hours routing type, with false as its last
            // argument.
            PhoneSettingBusyCallFragment.show(this, RoutingType.kRoutingType_BusinessHourBusy, false)
        }
        binding.optionUnansweredCall.setOnClickListener { PhoneSettingUnansweredCallFragment.show(this) }
        binding.optionCallOut.setOnClickListener { PhoneSettingCallOutFragment.start(this) }
        binding.optionEmergencyCalling.setOnClickListener {
            // Unlike the other rows, this one shows a dialog on the parent fragment manager
            // instead of opening a page from this fragment.
            PhoneSettingEmergencyCallingDialogFragment.showDialog(parentFragmentManager)
        }
        binding.optionTranslationLanguage.setOnClickListener { SettingTranslationLanguageFragment.show(this, 0) }
        binding.optionVoicemailTranscription.setOnClickListener { SettingVoicemailTranscriptionFragment.show(this, 0) }
        showReceiveSharedCalls(binding)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** The kinds of shared calls the engine has a setting for; none: the section stays hidden. */
    private fun showReceiveSharedCalls(binding: ZmIntergreatedPhoneBinding) {
        // Keeps a kind only when PbxServiceProvider returns a non-null setting for its ordinal.
        // For example, if only the call-queue kind returns a value, the list has one row. The
        // query runs once per view creation, so the list does not refresh by itself.
        val types = ReceiveSharedCallsType.entries.filter { PbxServiceProvider.getReceiveSharedCalls(it.ordinal) != null }
        // Only the heading is hidden when the list is empty. The RecyclerView stays visible, with
        // no rows.
        binding.txtReceiveSharedCalls.visibility = if (types.isEmpty()) View.GONE else View.VISIBLE
        binding.listReceiveSharedCalls.layoutManager = LinearLayoutManager(context)
        binding.listReceiveSharedCalls.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int = types.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val row = TextView(parent.context)
                // Converts 48dp to pixels with the screen density. At density 2.0 that gives 96
                // px.
                row.minHeight = (48 * parent.resources.displayMetrics.density).toInt()
                row.gravity = android.view.Gravity.CENTER_VERTICAL
                // Copies the start padding of the call-forward row, so the list rows line up with
                // the fixed rows above.
                row.setPaddingRelative(binding.optionCallForward.paddingStart, 0, 0, 0)
                row.textSize = 16f
                return object : RecyclerView.ViewHolder(row) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // The when below must cover every enum entry, so adding a kind fails to compile
                // until it is given a label here.
                val type = types[position]
                (holder.itemView as TextView).setText(
                    when (type) {
                        ReceiveSharedCallsType.TYPE_CALL_QUEUES -> R.string.zm_intergeated_phone_receive_shared_calls_cq_507595
                        ReceiveSharedCallsType.TYPE_SHARED_LINE_GROUPS -> R.string.zm_intergeated_phone_receive_shared_calls_slg_507595
                        ReceiveSharedCallsType.TYPE_SHARED_LINE_APPEARANCES -> R.string.zm_intergeated_phone_receive_shared_calls_sla_507595
                    }
                )
                // The listener is replaced on each bind, so a recycled row opens the kind it now
                // shows.
                holder.itemView.setOnClickListener {
                    val args = Bundle()
                    // The detail page gets the enum name, not the ordinal used for the lookup
                    // above.
                    args.putString(PhoneSettingReceiveSharedCallsDetailFragment.ARG_RECEIVE_SHARED_CALLS_TYPE, type.name)
                    SimpleActivity.show(this@IntergreatedPhoneFragment, PhoneSettingReceiveSharedCallsDetailFragment::class.java.name, args, 0)
                }
            }
        }
    }
}
