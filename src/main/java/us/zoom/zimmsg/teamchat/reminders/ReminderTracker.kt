package us.zoom.zimmsg.teamchat.reminders

/** Tracking of the reminders page's events; the page keeps one. */
class ReminderTracker
