/*
 * Shows pickers in an AlertDialog and reports only when OK is pressed; cancelling does nothing.
 * Column pickers report positions into the caller's arrays, the date picker reports calendar
 * fields, and the type passed along tells the listener which it got.
 */
package cn.priridex.BVUltra.common.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Arrays;
import java.util.Calendar;

import cn.priridex.BVUltra.R;

/** Pickers in a dialog; OK hands the picked positions to the NumberPickerView. */
public class NumberPickerUtil {
    private static NumberPicker picker(Activity activity, String[] values, int selected) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // The clamp turns indexOf's -1 into the first entry: current "25:00" with hours "00" to
        // "23" presets the hour to position 0.
        picker.setValue(Math.max(0, Math.min(selected, values.length - 1)));
        return picker;
    }

    /** Hour and minute columns, preset to current ("HH:mm"); answers (hour position, minute position, 0, 2). */
    public static void showTimePicker(Activity activity, NumberPickerView listener, String[] hours, String[] minutes, String current) {
        // A null current leaves both columns at 0; "08" without a colon presets only the hour.
        String[] parts = current == null ? new String[0] : current.split(":");
        NumberPicker hour = picker(activity, hours, parts.length > 0 ? Arrays.asList(hours).indexOf(parts[0]) : 0);
        NumberPicker minute = picker(activity, minutes, parts.length > 1 ? Arrays.asList(minutes).indexOf(parts[1]) : 0);
        // The default horizontal layout places the two columns side by side.
        LinearLayout layout = new LinearLayout(activity);
        layout.addView(hour);
        layout.addView(minute);
        // The answer is fixed to third value 0 and type 2, which is how the listener knows it got
        // a time.
        new AlertDialog.Builder(activity).setView(layout)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, (dialog, which) -> listener.numberPickerClickYes(hour.getValue(), minute.getValue(), 0, 2))
                .show();
    }

    /** One column; answers (position, 0, 0, type). */
    public static void showNumberPicker(Activity activity, String[] values, NumberPickerView listener, int type) {
        NumberPicker column = picker(activity, values, 0);
        new AlertDialog.Builder(activity).setView(column)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, (dialog, which) -> listener.numberPickerClickYes(column.getValue(), 0, 0, type))
                .show();
    }

    /** A date from today on; answers (year, month 1-12, day, type). */
    public static void showDatePicker(Activity activity, NumberPickerView listener, int type) {
        DatePicker date = new DatePicker(activity);
        // The bound sits one second before now, so today can still be picked while earlier days
        // cannot.
        date.setMinDate(Calendar.getInstance().getTimeInMillis() - 1000);
        // DatePicker months run from 0, hence the plus one: March reports 3.
        new AlertDialog.Builder(activity).setView(date)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, (dialog, which) ->
                        listener.numberPickerClickYes(date.getYear(), date.getMonth() + 1, date.getDayOfMonth(), type))
                .show();
    }
}
