package us.zoom.proguard

/** A part of a reminders page that keeps state of the shown list (e.g. a selection), cleared on [reset]. */
interface ReminderListComponent {
    fun reset()
}
