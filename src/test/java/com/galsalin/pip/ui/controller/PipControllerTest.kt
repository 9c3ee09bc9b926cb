/*
 * Builds a PipController on stub objects: the use case records each audio or video command in
 * calls, and the data source reports the fields muted and videoOn, both true at the start. The
 * clicks are checked against that stub state. The panel's hide timer runs on the main looper,
 * which the tests move forward in paused time with ShadowLooper.
 */
package com.galsalin.pip.ui.controller

import com.galsalin.pip.utils.WindowRatioEnum
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import us.zoom.proguard.PipDataSource
import us.zoom.proguard.PipUseCase
import us.zoom.proguard.PipUtils

/** The picture-in-picture controls: buttons toggle my audio and video, the panel hides 5 s after a click. */
@RunWith(RobolectricTestRunner::class)
class PipControllerTest {
    /**
     * Each command the controller sends, in order.
     */
    private val calls = mutableListOf<String>()
    private var muted = true
    private var videoOn = true

    private val controller = PipController(
        object : PipUseCase {
            override fun muteAudio() { calls.add("mute") }
            override fun unmuteAudio() { calls.add("unmute") }
            override fun startVideo() { calls.add("startVideo") }
            override fun stopVideo() { calls.add("stopVideo") }
        },
        object : PipDataSource {
            override fun getWindowRatio() = WindowRatioEnum.PORTRAIT
            override fun isAudioMuted() = muted
            override fun isVideoOn() = videoOn
        },
        PipUtils(RuntimeEnvironment.getApplication())
    )

    @Test
    fun buttonsToggleAndThePanelHidesAfterFiveSeconds() {
        controller.clickAudioBtn()
        controller.clickVideoBtn()
        // With muted true the audio click asks to unmute, and with video on the video click asks
        // to stop: the buttons act on the data source's state.
        assertEquals(listOf("unmute", "stopVideo"), calls)

        // The report that audio came on updates the action panel's state.
        controller.onAudioOn()
        assertTrue(controller.actionPanelUiState.value.isAudioOn)
        // The clicks were at time zero, so the panel still shows at 4.9 s and is hidden at 5.1 s:
        // the hide falls between.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS)
        assertTrue(controller.globalLayerUiState.value.showActionPanel)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertFalse(controller.globalLayerUiState.value.showActionPanel)
    }

    @Test
    fun closeCancelsThePendingHide() {
        controller.clickAudioBtn()
        controller.clickCloseBtn()
        // Six seconds is one past the hide delay, yet the panel still shows after close.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        assertTrue(controller.globalLayerUiState.value.showActionPanel)
    }
}
