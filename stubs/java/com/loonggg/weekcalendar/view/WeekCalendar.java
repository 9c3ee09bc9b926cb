/* Stand-in for the weekcalendar library (com.loonggg, not on Maven Central): a strip of the seven days of a week, the members App 1 calls. */
package com.loonggg.weekcalendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WeekCalendar extends LinearLayout {
    public interface OnDateClickListener {
        void onDateClick(String date);
    }

    private OnDateClickListener listener;

    public WeekCalendar(Context context) {
        this(context, null);
    }

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        goToDate(new Date());
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    /** Shows the week (Monday to Sunday) of the date; a day clicked is reported as "yyyy-MM-dd". */
    public void goToDate(Date date) {
        removeAllViews();
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.setFirstDayOfWeek(Calendar.MONDAY);
        day.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        SimpleDateFormat key = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (int i = 0; i < 7; i++) {
            String value = key.format(day.getTime());
            TextView view = new TextView(getContext());
            view.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            view.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            view.setOnClickListener(v -> {
                if (listener != null) listener.onDateClick(value);
            });
            addView(view);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
