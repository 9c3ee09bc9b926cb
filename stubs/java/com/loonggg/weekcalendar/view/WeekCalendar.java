/* Stand-in: com.loonggg.weekcalendar.view.WeekCalendar. */
package com.loonggg.weekcalendar.view;

public class WeekCalendar {
}
