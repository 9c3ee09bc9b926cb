/*
 * Wraps three native cloud-recording calls. Each public method first reads the current conference
 * instance type from the SDK and passes it on, so every call targets whichever conference is
 * current at that moment.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.menu.cmr

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import us.zoom.proguard.EventBus2
import us.zoom.proguard.MeetingSdk

/** The recording menu's actions: record the meeting to the cloud or stop, through the conference engine. */
class CMRMenuController(
    private val sdk: MeetingSdk,
    private val eventBus: EventBus2,
    private val context: Context,
    private val scope: CoroutineScope,
) {
    /**
     * Read again on every call and never cached, so a switch of conference instance is picked up
     * by the next action.
     */
    private fun confType(): Int = sdk.service().getCurrentConfInstInfo().confInstType

    fun isRecording(): Boolean = nativeIsCloudRecording(confType())

    fun startRecording() {
        nativeStartCloudRecording(confType())
    }

    fun stopRecording() {
        nativeStopCloudRecording(confType())
    }

    companion object {
        @JvmStatic
        private external fun nativeIsCloudRecording(confInstType: Int): Boolean

        @JvmStatic
        private external fun nativeStartCloudRecording(confInstType: Int)

        @JvmStatic
        private external fun nativeStopCloudRecording(confInstType: Int)
    }
}
