package us.zoom.proguard

/** The reminder a reminders page scrolls to, as the page names it. */
typealias ReminderScrollTarget = l24
