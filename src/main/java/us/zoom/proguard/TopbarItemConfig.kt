package us.zoom.proguard

import android.content.Context
import android.hardware.Camera

/** Which of the top bar's buttons the meeting offers now, and in which state. */
class TopbarItemConfig(
    private val sdk: MeetingSdk,
    private val eventBus: EventBus2,
    private val context: Context,
) {
    private fun confInst(): ConfInstInfo = sdk.service().getCurrentConfInstInfo()

    fun isAicAvailable(): Boolean = AicSessionMgr.getInstance().isAicAvailable(confInst())

    fun isAicEnabled(): Boolean = AicSessionMgr.getInstance().isAicEnabled(confInst())

    /** The layout can be picked once someone besides me is in the meeting. */
    fun isLayoutModeAvailable(): Boolean = nativeGetUserCount(confInst().confInstType) > 1

    fun isMinimizeAvailable(): Boolean = true

    /** Room pairing is offered by the conference app; without its APIs there is none. */
    fun isRoomOptionAvailable(): Boolean = ConfAppHub.instance.getHostSdkApi()?.commonAPI != null

    /** The audio route is the conference app's; without its APIs there is nothing to switch. */
    fun isSoundOutputAvailable(): Boolean = ConfAppHub.instance.getHostSdkApi()?.commonAPI != null

    /** Switching needs a second camera. */
    fun isSwitchCameraAvailable(): Boolean = Camera.getNumberOfCameras() > 1

    private external fun nativeGetUserCount(confInstType: Int): Int
}
