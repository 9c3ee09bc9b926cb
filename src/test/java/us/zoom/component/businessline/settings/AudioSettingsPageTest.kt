package us.zoom.component.businessline.settings

import kotlinx.coroutines.isActive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import us.zoom.component.businessline.meeting.feature.meetingsettings.controller.ZmMeetingSettingsAudioPageController
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.EventBus2
import us.zoom.proguard.HostSdkApi
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.MeetingSdkController
import us.zoom.proguard.MeetingSdkProvider
import us.zoom.proguard.MeetingSdkService
import us.zoom.proguard.MeetingSettingsApi
import us.zoom.proguard.MeetingSettingsDataSource
import us.zoom.proguard.MeetingSettingsSwitchItem
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
class AudioSettingsPageTest {

    private val sdk = object : MeetingSdk {
        override fun service(): MeetingSdkService = error("not used")
        override fun controller(): MeetingSdkController = error("not used")
        override fun provider(): MeetingSdkProvider = error("not used")
    }

    private fun page() = ZmMeetingSettingsAudioPageController(
        {}, sdk, EventBus2(), RuntimeEnvironment.getApplication(), object : MeetingSettingsDataSource {})

    private fun items(page: ZmMeetingSettingsAudioPageController) =
        page.getItems().value.map { it as MeetingSettingsSwitchItem }

    @After
    fun tearDown() {
        ConfAppHub.instance.hostSdkApi = null
    }

    @Test
    fun theAudioPageChecksTheProfileTheConferenceAppReports() {
        ConfAppHub.instance.hostSdkApi = HostSdkApi(object : MeetingSettingsApi {
            override fun getCurAudioProfileType() = 4
            override fun isPAIEnabled() = true
        })
        val page = page()
        page.onStart()

        val items = items(page)
        assertEquals(
            listOf(R.string.zm_in_meeting_audio_settings_noise_removal_941677,
                R.string.zm_in_meeting_audio_settings_original_sound_941677,
                R.string.zm_option_title_audio_iso_804107),
            items.map { it.titleId })
        assertEquals(listOf(false, false, true), items.map { it.checked })
        assertTrue(items[2].enabled)
        page.onStop()
    }

    @Test
    fun withoutTheConferenceAppNoiseRemovalIsCheckedAndIsolationIsOff() {
        val page = page()
        page.onStart()

        val items = items(page)
        assertEquals(listOf(true, false, false), items.map { it.checked })
        assertFalse(items[2].enabled)
    }

    @Test
    fun clearingThePageEndsItsWork() {
        val page = page()
        assertTrue(page.controllerScope().isActive)
        page.onClear()
        assertFalse(page.displayScope().isActive)
    }
}
