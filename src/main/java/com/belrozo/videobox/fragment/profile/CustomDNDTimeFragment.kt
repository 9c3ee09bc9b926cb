/*
 * Keeps each time as minutes since midnight in the arguments. showDialog sets them from the given
 * Calendars, and they are read back into two TimePickers, with 22:00 and 08:00 used for a missing
 * one. Save turns the pickers' times into Calendars and passes them with true to setScheduledDnd
 * on the parent fragment's PresenceViewModel; Turn off passes false with no times.
 */
package com.belrozo.videobox.fragment.profile

import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar
import us.zoom.proguard.PresenceViewModel
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

/**
 * The daily do-not-disturb hours: two time pickers (from, to). Save turns the daily schedule on with
 * them, Turn off turns it off; both go to the host page's PresenceViewModel.
 */
class CustomDNDTimeFragment : ZMDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val startPicker = picker(args.getInt(ARG_START, 22 * 60))
        val endPicker = picker(args.getInt(ARG_END, 8 * 60))
        val content = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(startPicker)
            addView(endPicker)
        }
        // showDialog adds this dialog to the given fragment's child manager, so
        // requireParentFragment is that fragment and the model comes from its own ViewModel store.
        val model = ViewModelProvider(requireParentFragment())[PresenceViewModel::class.java]
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.zm_profile_daily_recurring_label_948840)
            .setView(content)
            .setPositiveButton(R.string.zm_btn_save) { _, _ ->
                model.setScheduledDnd(true, calendarOf(startPicker), calendarOf(endPicker))
            }
            .setNegativeButton(R.string.zm_turn_off_647125) { _, _ ->
                model.setScheduledDnd(false, null, null)
            }
            .create()
    }

    /**
     * Splits minutes of the day into hour and minute: 1410 gives 1410 / 60 = 23 and 1410 % 60 =
     * 30, so 23:30.
     */
    private fun picker(minutesOfDay: Int): TimePicker =
        TimePicker(requireContext()).apply {
            hour = minutesOfDay / 60
            minute = minutesOfDay % 60
        }

    /**
     * Only hour and minute are set; the date and the other fields are those of the moment Save is
     * tapped.
     */
    private fun calendarOf(picker: TimePicker): Calendar =
        Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, picker.hour)
            set(Calendar.MINUTE, picker.minute)
        }

    companion object {
        private const val ARG_START = "start"
        private const val ARG_END = "end"

        /** Shows the dialog over [fragment] with the current hours ([start], [end]; defaults 22:00-08:00). */
        @JvmStatic
        fun showDialog(fragment: ZMDialogFragment, requestCode: Int, start: Calendar?, end: Calendar?) {
            val dialog = CustomDNDTimeFragment()
            dialog.arguments = Bundle().apply {
                // A Calendar at 23:30 is stored as 23 * 60 + 30 = 1410; a null one is left out, so
                // the default applies.
                start?.let { putInt(ARG_START, it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE)) }
                end?.let { putInt(ARG_END, it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE)) }
            }
            dialog.show(fragment.childFragmentManager, CustomDNDTimeFragment::class.java.name)
        }
    }
}
