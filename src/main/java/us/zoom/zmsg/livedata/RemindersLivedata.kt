package us.zoom.zmsg.livedata

/** The reminders of the chat, shown by filter. */
class RemindersLivedata {
    companion object {
        /** Which reminders a reminders tab shows: all, those still to come, those past their time. */
        enum class ReminderFilterType {
            All,
            Upcoming,
            Past
        }
    }
}
