/*
 * Each member looks up the first conference instance through getFirst() on every call and forwards
 * to the preview manager or the session's conference status. No result is kept between calls.
 */
package us.zoom.proguard

import us.zoom.libtools.utils.ZmDeviceUtils

/** The video preview's audio and video choices, handed to the engine's audio/video preview. */
class VideoPreviewDataSource(private val sdk: MeetingSdk) : AvPreviewDataSource {

    /**
     * A null preview status reads as false.
     */
    override val canJoinVoIP: Boolean
        get() = sdk.api().confInst().avPreviewMgr().status(sdk.api().confInst().getFirst())?.voipAvailable ?: false

    /**
     * True unless ZmDeviceUtils reports a tablet.
     */
    override val showInThumbnail: Boolean
        get() = !ZmDeviceUtils.isTabletNew()

    override fun userConfirmAudioType(audioChoice: Int) {
        sdk.api().confInst().avPreviewMgr().confirmAudioType(sdk.api().confInst().getFirst(), audioChoice)
    }

    override fun userJoinVoip(): Boolean {
        // Confirms the fixed choice 2 and returns true whatever the engine does with it.
        userConfirmAudioType(2)
        return true
    }

    /**
     * The second argument is true unless the app is in silent mode; the last is always false.
     */
    override fun userPresetAudioStatus(audioOn: Boolean): Boolean =
        sdk.conf().session().confStatus().presetAudio(sdk.api().confInst().getFirst(), !AppPreferences.instance.isInSilentMode(), audioOn, false)

    override fun userPresetVideoStatus(videoOn: Boolean): Boolean =
        sdk.conf().session().confStatus().presetVideo(sdk.api().confInst().getFirst(), !AppPreferences.instance.isInSilentMode(), videoOn)
}
