package us.zoom.proguard

/** An entry of the voicemail list's select menu (all, none, read, unread), by its action. */
class VoicemailSelectMenuItem(action: Int, label: String) : ActionMenuItemImpl(action, label)
