package com.belrozo.videobox.confapp.meeting.buddy

/** The meeting participant(s) chosen to send something to: a name, or everyone. */
class ConfSelectedBuddyInfo(val nameValue: String?, private val allSelected: Boolean) {
    fun isAllSelected(): Boolean = allSelected
}
