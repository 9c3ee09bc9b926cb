package us.zoom.proguard

import us.zoom.zphone.zpbx.ui.sms.PBXMessageContact

/** Hears the number picked in the "message to" sheet. */
interface MessageContactSelectListener {
    fun onMessageContactSelected(messageContact: PBXMessageContact, isSelected: Boolean)
}
