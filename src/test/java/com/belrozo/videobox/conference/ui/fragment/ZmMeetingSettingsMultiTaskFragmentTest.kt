/*
 * Robolectric tests for the settings pane in the multitask sheet. Each test adds
 * ZmMeetingSettingsMultiTaskFragment to the meeting screen's page container under the tag
 * "settings_pane". The first test also attaches a MultitaskContainer for that tag and checks the
 * shared MultitaskingManager. There, Close is pressed by invoking its semantics OnClick action,
 * after which both the fragment and the sheet must be gone. The second test measures the pane's
 * height on a 2000dp-tall screen.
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.zoom.component.businessline.settings.SharingSettingsPageTest
import us.zoom.proguard.MultitaskContainer
import us.zoom.proguard.MultitaskingManager
import us.zoom.videomeetings.R
import start.composeNodes as nodes

/** The meeting settings in the meeting's multitask sheet: the sheet shows them; their Close closes the sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SharingSettingsPageTest.AnnotationFeaturesOn::class]) // the engine offers the audio options
class ZmMeetingSettingsMultiTaskFragmentTest {

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    @Test
    fun settingsPaneShowsInTheMultitaskSheetAndCloseClosesIt() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = controller.get()
        // commit() only queues the add, and the tag lookup below finds the fragment once that
        // queued transaction has run.
        screen.supportFragmentManager.beginTransaction()
            .add(R.id.confPageContainer, ZmMeetingSettingsMultiTaskFragment(), "settings_pane").commit()
        // attach() must report success and the manager must show the sheet before Close is tested.
        assertTrue(MultitaskContainer(screen, "settings_pane").attach())
        assertTrue(MultitaskingManager.getInstance().isShowing())

        val page = screen.supportFragmentManager.findFragmentByTag("settings_pane")!!
        // The first node whose text is exactly "Close" is taken. first() throws if there is none,
        // and !! fails if that node has no click action.
        nodes(page.requireView())
            .first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Close" } == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.supportFragmentManager.findFragmentByTag("settings_pane"))
        // Closing the pane also hides the multitask sheet.
        assertFalse(MultitaskingManager.getInstance().isShowing())
        controller.destroy()
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun settingsPaneIsCappedAtFourFifthsOfATallScreen() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = controller.get()
        screen.supportFragmentManager.beginTransaction()
            .add(R.id.confPageContainer, ZmMeetingSettingsMultiTaskFragment(), "settings_pane").commitNow()
        var page = nodes(screen.supportFragmentManager.findFragmentByTag("settings_pane")!!.requireView()).last().layoutInfo
        // The loop climbs the parents until three levels remain above the node it keeps.
        while (page.parentInfo?.parentInfo?.parentInfo != null) page = page.parentInfo!!  // the page in the pane's box
        // The expected height is 2000dp × 0.8 = 1600dp, converted to pixels and truncated by
        // toInt(). At a density of 1.0 that is 1600 px, and at 2.0 it is 3200 px.
        assertEquals((2000 * 0.8f * screen.resources.displayMetrics.density).toInt(), page.coordinates.parentLayoutCoordinates!!.size.height)
        controller.destroy()
    }
}
