/*
 * Connects the preview data-source contract to the session reached through sdk. Every audio, video
 * and VoIP call reads confInfo and the silent-mode preference again, then hands both to
 * confStatus, so nothing is cached between calls.
 */
package com.belrozo.videobox.confapp.joinflow.waitingroom

import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.proguard.AppPreferences
import us.zoom.proguard.AvPreviewDataSource
import us.zoom.proguard.MeetingSdk

class ZmWaitingRoomAVPreviewDataSourceOld(
    private val sdk: MeetingSdk
) : AvPreviewDataSource {

    override val canJoinVoIP: Boolean
        get() = computeCanJoinVoIP()

    /**
     * This is the inverse of the tablet check, so thumbnails show only on non-tablet devices.
     */
    override val showInThumbnail: Boolean
        get() = !ZmDeviceUtils.isTabletNew()

    override fun userConfirmAudioType(audioChoice: Int) {
        TODO("Not yet implemented")
    }

    override fun userJoinVoip() = userPresetAudioStatusOnWR(false, true)

    override fun userPresetAudioStatus(audioOn: Boolean) =
        userPresetAudioStatusOnWR(audioOn, false)

    override fun userPresetVideoStatus(videoOn: Boolean): Boolean {
        // The flag passed on is the negation of silent mode, so it is false while silent mode is
        // on.
        val isMobileLowPowerAudioEnabled =
            !AppPreferences.instance.isInSilentMode()

        val confInfo = sdk.conf().session().confInfo()

        return sdk.conf().session().confStatus().presetVideo(confInfo, isMobileLowPowerAudioEnabled, videoOn)
    }

    /**
     * userJoinVoip calls this with audioOn false and joinVoip true; userPresetAudioStatus passes
     * the caller's flag with joinVoip false.
     */
    private fun userPresetAudioStatusOnWR(audioOn: Boolean, joinVoip: Boolean): Boolean {
        val isMobileLowPowerAudioEnabled =
            !AppPreferences.instance.isInSilentMode()

        val confInfo = sdk.conf().session().confInfo()

        return sdk.conf().session().confStatus().presetAudio(confInfo, isMobileLowPowerAudioEnabled, audioOn, joinVoip)
    }

    private fun computeCanJoinVoIP(): Boolean {
        val isMobileLowPowerAudioEnabled =
            !AppPreferences.instance.isInSilentMode()
        val confInfo = sdk.conf().session().confInfo()

        return sdk.conf().session().confStatus().canJoinVoip(confInfo, isMobileLowPowerAudioEnabled)

    }
}
