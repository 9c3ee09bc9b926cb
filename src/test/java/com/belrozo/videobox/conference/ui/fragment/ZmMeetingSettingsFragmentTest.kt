/*
 * Robolectric tests that open the meeting settings page from the meeting screen's toolbar and
 * check the page's visible texts in order. openSettings() clicks "More" and then "Settings" in the
 * toolbar's Compose nodes, idles the main looper, and returns the fragment that now fills
 * confPageContainer. Which rows appear depends on the shadows in each test's @Config. The base
 * page shows only "Meeting settings". AnnotationFeaturesOn adds "Sharing", and DeviceAudioJoined
 * together with it adds "Audio" ahead of it. Each test destroys its screen at the end.
 */
package com.belrozo.videobox.conference.ui.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import us.zoom.proguard.AudioManager
import us.zoom.component.businessline.settings.SharingSettingsPageTest
import us.zoom.videomeetings.R
import start.composeNodes as nodes
import start.texts
import start.click

/** In a meeting, More → Settings opens the settings page over the meeting; its Close takes it away. */
@RunWith(RobolectricTestRunner::class)
class ZmMeetingSettingsFragmentTest {

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    private fun openSettings(screen: ZmConfActivity): ZmMeetingSettingsFragment {
        val toolbar = screen.findViewById<View>(R.id.confToolbar)
        nodes(toolbar).click("More")
        // "Settings" is looked up in the toolbar's nodes again, because the More panel's entries
        // only exist after the first click.
        nodes(toolbar).click("Settings")
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails if the container is empty or holds some other fragment.
        return screen.supportFragmentManager.findFragmentById(R.id.confPageContainer) as ZmMeetingSettingsFragment
    }

    @Test
    fun settingsOpenFromTheMorePanelAndClose() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = controller.get()
        val page = openSettings(screen)
        // The settings list: the meeting's own settings (the engine offers no effects, audio options or captions here).
        assertEquals(listOf("Settings", "Close", "Meeting settings"),
            nodes(page.requireView()).texts())

        nodes(page.requireView()).click("Close")
        shadowOf(Looper.getMainLooper()).idle()
        // Close empties the page container.
        assertNull(screen.supportFragmentManager.findFragmentById(R.id.confPageContainer))
        // The meeting screen itself stays open, so Close only takes away the page.
        assertTrue(!screen.isFinishing)
        controller.destroy()
    }

    @Test
    @Config(shadows = [SharingSettingsPageTest.AnnotationFeaturesOn::class]) // the engine offers the annotation settings
    fun sharingRowOpensItsPageAndBackReturnsToTheList() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val page = openSettings(controller.get())
        assertEquals(listOf("Settings", "Close", "Meeting settings", "Sharing"), nodes(page.requireView()).texts())

        // The sharing sub-page replaces the list inside the same fragment. Its texts start with
        // its own title, and Back sits where the list rows were.
        nodes(page.requireView()).click("Sharing")
        assertEquals(listOf("Sharing", "Close", "Back", "Disable participants' annotation", "Hide names of annotators"), nodes(page.requireView()).texts())

        // Back leaves the sub-page for the list; on the list it closes the page.
        assertTrue(page.onBackPressed())
        // After Back the list reads exactly as it did before the sub-page was opened.
        assertEquals(listOf("Settings", "Close", "Meeting settings", "Sharing"), nodes(page.requireView()).texts())
        controller.destroy()
    }

    /** My audio, as the engine reports it: joined over the device's microphone. */
    @Implements(AudioManager::class)
    class DeviceAudioJoined {
        companion object {
            /**
             * The audio connection is reported as connected.
             */
            @JvmStatic
            @Implementation
            fun nativeIsAudioConnected(): Boolean = true

            /**
             * The audio is reported as not being telephony, so it counts as device audio.
             */
            @JvmStatic
            @Implementation
            fun nativeIsTelephony(): Boolean = false
        }
    }

    @Test
    @Config(shadows = [SharingSettingsPageTest.AnnotationFeaturesOn::class, DeviceAudioJoined::class])
    fun audioRowShowsWhileDeviceAudioIsJoined() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val page = openSettings(controller.get())
        // The host tools API, registered by the application, lets the audio options show.
        assertEquals(listOf("Settings", "Close", "Meeting settings", "Audio", "Sharing"), nodes(page.requireView()).texts())
        controller.destroy()
    }
}
