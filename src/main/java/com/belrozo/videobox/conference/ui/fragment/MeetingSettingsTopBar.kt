/*
 * Supplies a multitasking topbar whose show, hide and listener methods do nothing, so no listener
 * is ever kept. Only the title is real, read from the meeting-settings string resource on every
 * call.
 */
package com.belrozo.videobox.conference.ui.fragment

import android.content.Context
import us.zoom.proguard.MultitaskTopbarListener
import us.zoom.proguard.MultitaskTopbarView
import us.zoom.videomeetings.R

/**
 * No-op MultitaskTopbarView implementation to hide the unified topbar.
 */
class MeetingSettingsTopBar(private val context: Context) : MultitaskTopbarView {
    override fun onShow() {}
    override fun addListener(callback: MultitaskTopbarListener) {}
    override fun onHide() {}
    override fun removeListener(callback: MultitaskTopbarListener) {}
    override fun getTopBarTitle(): String {
        val title = context.resources.getString(R.string.zm_title_setting_meeting)
        return title
    }
}
