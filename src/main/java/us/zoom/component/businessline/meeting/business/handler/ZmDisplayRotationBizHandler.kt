/*
 * Watches the default display and posts a rotation event on the meeting event bus once its
 * rotation settles on a new value. Between start and stop, the registered listener ignores other
 * displays. For each change, it cancels any pending job and launches a delayed rotation read on
 * the main scope, so a burst of callbacks yields one read. Only a read that differs from the last
 * reported rotation is logged and posted.
 */
package us.zoom.component.businessline.meeting.business.handler

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display
import android.view.WindowManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import us.zoom.proguard.BizHandler
import us.zoom.proguard.EventBus2
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingEvent
import us.zoom.proguard.MeetingSdk

class ZmDisplayRotationBizHandler (
    private val appCtx: Context,
    private val mainScope: CoroutineScope,
    private val sdk: MeetingSdk,
    private val eventBus: EventBus2,
) : BizHandler {

    companion object {
        private const val TAG = "ZmDisplayRotationBizHandler"
    }

    private val displayManager: DisplayManager =
        appCtx.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    private val windowManager: WindowManager =
        appCtx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    @Suppress("DEPRECATION")
    private val display: Display = windowManager.defaultDisplay

    /**
     * Captured once, so each callback's display id is compared against the default display's id.
     */
    private val displayId = display.displayId
    private var rotationJob: Job? = null
    /**
     * Null until the first settled read, so the first rotation read is always reported.
     */
    private var lastRotation: Int? = null

    // Debounces display changes and reports the rotation only when it differs from the last one.
    private val displayListener: DisplayManager.DisplayListener =
        object : DisplayManager.DisplayListener {
            override fun onDisplayAdded(displayId0: Int) {}
            override fun onDisplayRemoved(displayId0: Int) {}
            override fun onDisplayChanged(displayId0: Int) {
                if (!(displayId == displayId0)) return
                rotationJob?.cancel()
                rotationJob = mainScope.launch {
                    // A change within these 100 ms cancels this job before it reads; three changes
                    // 30 ms apart give a single read.
                    delay(100L)
                    val rotation = display.rotation
                    if (lastRotation == null || lastRotation != rotation) {
                        lastRotation = rotation
                        onRotationChanged(rotation)
                    }
                }
            }
        }

        override fun start() {
            displayManager.registerDisplayListener(displayListener, null)
        }

        override fun stop() {
            // Unregistering stops new callbacks; a rotationJob already launched is left to run and
            // may still post.
            displayManager.unregisterDisplayListener(displayListener)
        }

    private fun onRotationChanged(rotation: Int) {
        Logger2.log(TAG, "onRotationChanged called, rotation=$rotation")
        eventBus.post(mainScope, MeetingEvent.DisplayRotationChanged(rotation))
    }
}
