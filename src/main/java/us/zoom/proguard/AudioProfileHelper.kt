package us.zoom.proguard

import us.zoom.common.setting.audio.AudioSettingHelper

/** The audio profile the meeting uses: 1 noise removal, 2 original sound, 4 personalized audio isolation. */
object AudioProfileHelper {
    @JvmStatic
    fun getCurAudioProfileType(): Int = AudioSettingHelper.getInstance().audioProfileType

    /** The audio profile settings apply to the device's microphone: shown while my audio is joined over it. */
    @JvmStatic
    fun canShowAudioSetting(): Boolean = AudioManager.isAudioConnected() && !AudioManager.isTelephony()
}
