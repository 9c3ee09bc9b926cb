package us.zoom.proguard

import com.galsalin.pip.utils.WindowRatioEnum

/** What the picture-in-picture window reads of the meeting: its window's shape, my audio and video. */
interface PipDataSource {
    fun getWindowRatio(): WindowRatioEnum
    fun isAudioMuted(): Boolean
    fun isVideoOn(): Boolean
}
