/*
 * Renders an optional meeting alert page inside the meeting Compose theme and tears down its
 * helper, coroutine job and page on release. composeDialogContent wraps composeMeetingAlert in the
 * theme, and composeMeetingAlert draws the page only when one is held. release disposes the page
 * helper, cancels the job and destroys the page, clearing the first two references.
 */
package com.belrozo.videobox.conference.ui.dialog

import androidx.compose.runtime.Composable
import com.belrozo.videobox.conference.ui.ZmConfActivity
import kotlinx.coroutines.Job
import us.zoom.component.businessline.meeting.layout.common.page.ZmMeetingAlertPage
import us.zoom.proguard.ComposePageHelper
import us.zoom.proguard.ComposeThemeHolder
import us.zoom.proguard.ComposeThemeStyle

/**
 * Holds a Compose-based meeting alert page together with its page helper and job.
 */
class ZmComposeDialogCompat {
    private var meetingAlertPage: ZmMeetingAlertPage? = null
    private var pageHelper: ComposePageHelper? = null
    private var scopeJob: Job? = null

    companion object {
        private const val TAG = "ZmComposeDialogCompat"
        private const val DEBUG = false
    }

    fun initialize(activity: ZmConfActivity) {
    }

    @Composable
    private fun composeDialogContent(){
        ComposeThemeHolder.ZmThemeLocal(ComposeThemeStyle.Mode.MEETING) {
            composeMeetingAlert()
        }
    }

    @Composable
    private fun composeMeetingAlert(){
        // Copying the mutable property into a local lets the null check smart-cast it, since a var
        // property cannot be smart-cast.
        val it: ZmMeetingAlertPage? = meetingAlertPage
        if (it != null) {
            it.Content()
        }
    }

    fun release(){
        pageHelper?.dispose()
        pageHelper = null
        scopeJob?.cancel()
        scopeJob = null
        meetingAlertPage?.onDestroy()
    }
}
