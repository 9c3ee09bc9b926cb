package us.zoom.proguard

import us.zoom.zphone.zpbx.ui.sms.PBXMessageContact

/** Hears a contact picked (or unpicked) for a message. */
interface ContactSelectionListener {
    fun onContactSelected(messageContact: PBXMessageContact, isSelected: Boolean)
}
