/*
 * Extension that attaches the calling coroutine scope to the meeting alert runtime reached through
 * ConfAppHub.
 */
package com.belrozo.videobox.conference.ui.dialog

import kotlinx.coroutines.CoroutineScope
import us.zoom.proguard.ConfAppHub

internal suspend fun CoroutineScope.attachAlertScope() {
    ConfAppHub.INSTANCE.getMeetingComponent().getAlert().getRuntime().attach(this)
}
