/*
 * Lists the three filters a reminder view can show, mapped to native codes elsewhere.
 */
package us.zoom.zimmsg.teamchat.reminders.def

enum class IMReactiveReminderFilterType {
    All,
    Upcoming,
    Past,
}
