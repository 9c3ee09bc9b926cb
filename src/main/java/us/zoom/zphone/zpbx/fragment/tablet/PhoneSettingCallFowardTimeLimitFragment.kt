/*
 * Shows a single-choice list of ring times and returns the one tapped, together with its display
 * text. It opens in one of two ways. showForResult starts it on its own, and it finishes with an
 * Intent result. showAsChild puts a result target in its arguments, so onPicked instead sends a
 * fragment result to that target and dismisses. The current value passed in is pre-checked when it
 * is one of the listed times.
 */
package us.zoom.zphone.zpbx.fragment.tablet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import us.zoom.proguard.FragmentResultHelper
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.uicommon.fragment.ZmContainerDialogFragment
import us.zoom.videomeetings.R

/**
 * Picks how long a forwarded call rings (in seconds) before it goes on; the pick is returned as
 * result_duration with its text as result_display_time.
 */
class PhoneSettingCallFowardTimeLimitFragment : ZMDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // A missing value reads as 0, which is not in RING_TIMES, so no row is pre-checked.
        val current = arguments?.getLong(ARG_CURRENT) ?: 0L
        val list = ListView(context)
        // With an id set, the ListView can save and restore its checked row when the view is
        // recreated.
        list.id = R.id.listTimeLimit
        list.choiceMode = ListView.CHOICE_MODE_SINGLE
        list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_single_choice, RING_TIMES.map { displayTime(context, it) })
        // Example: a current value of 25 is index 3 and that row is checked; 12 gives -1, so no
        // row is checked.
        RING_TIMES.indexOf(current).takeIf { it >= 0 }?.let { list.setItemChecked(it, true) }
        list.setOnItemClickListener { _, _, position, _ -> onPicked(RING_TIMES[position]) }
        return list
    }

    private fun onPicked(seconds: Long) {
        val display = displayTime(requireContext(), seconds)
        // Only showAsChild sets a result target id, so its absence means the page came from
        // showForResult and answers through finishFragment.
        if (arguments?.getString(FragmentResultHelper.ARG_RESULT_TARGET_ID).isNullOrEmpty()) {
            finishFragment(Activity.RESULT_OK, Intent().putExtra(RESULT_DURATION, seconds).putExtra(RESULT_DISPLAY_TIME, display))
        } else {
            FragmentResultHelper.sendResult(this, Bundle().apply {
                putLong(RESULT_DURATION, seconds)
                putString(RESULT_DISPLAY_TIME, display)
            })
            dismiss()
        }
    }

    companion object {
        const val RESULT_DURATION = "result_duration"
        const val RESULT_DISPLAY_TIME = "result_display_time"
        private const val ARG_CURRENT = "current_time_limit"
        /**
         * Runs from 10 to 60 inclusive in steps of 5, giving eleven choices (10, 15, …, 60); list
         * positions map to it by index.
         */
        private val RING_TIMES = (10L..60L step 5L).toList()

        /** The text of a ring time: "20 seconds"; empty when none is set. */
        @JvmStatic
        fun displayTime(context: Context, seconds: Long): String =
            if (seconds <= 0) "" else context.getString(R.string.zm_pbx_call_forward_ring_seconds_pbx11, seconds)

        /** Tablet: pushed in the caller's container (or a new one); the pick goes to targetId. */
        @JvmStatic
        fun showAsChild(parentFragment: Fragment?, targetId: String, requestCode: Int, current: Long) {
            val args = Bundle().apply {
                FragmentResultHelper.putResultTarget(this, targetId, requestCode)
                putLong(ARG_CURRENT, current)
            }
            // Inside an existing container the picker is pushed onto it. Otherwise a new container
            // is opened on the caller's child fragment manager, and a null caller passes null
            // there.
            if (parentFragment is ZmContainerDialogFragment) {
                parentFragment.addChildFragment(PhoneSettingCallFowardTimeLimitFragment().apply { arguments = args })
            } else {
                ZmContainerDialogFragment.showFragment(parentFragment?.childFragmentManager, PhoneSettingCallFowardTimeLimitFragment::class.java.name, args)
            }
        }

        @JvmStatic
        fun showForResult(fragment: Fragment, requestCode: Int, current: Long) {
            // No result target is set on this path, so a pick ends in finishFragment with an
            // Intent carrying this requestCode.
            SimpleActivity.show(fragment, PhoneSettingCallFowardTimeLimitFragment::class.java.name,
                Bundle().apply { putLong(ARG_CURRENT, current) }, requestCode)
        }
    }
}
