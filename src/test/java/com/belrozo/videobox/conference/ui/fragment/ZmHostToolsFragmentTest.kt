/*
 * A Robolectric test that opens the host tools fragment inside SimpleActivity and drives it
 * through its Compose semantics nodes by label. SimpleActivity.show only records an intent here,
 * so the test builds the activity from that recorded intent. After each click the main looper is
 * idled, so the posted work and fragment transactions are done before the fragment manager is
 * checked.
 */
package com.belrozo.videobox.conference.ui.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.dialog.ConfirmStartFocusModeDialog
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.composeNodes as nodes
import start.click

/** The host tools in their page: the host's actions, a confirmation before focus mode, Close. */
@RunWith(RobolectricTestRunner::class)
class ZmHostToolsFragmentTest {

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    @Test
    fun hostToolsConfirmFocusModeAndClose() {
        val app = RuntimeEnvironment.getApplication()
        SimpleActivity.show(app, ZmHostToolsFragment::class.java.name, null, 0)
        // Robolectric starts no activity on its own, so the intent is taken from the
        // started-activity queue and built below.
        val started: Intent = shadowOf(app).nextStartedActivity
        val controller = Robolectric.buildActivity(SimpleActivity::class.java, started).setup()
        val activity = controller.get()
        // single() fails unless exactly one host tools fragment is present.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ZmHostToolsFragment>().single()

        var shown = nodes(fragment.requireView())
        // The title is matched against each text entry of each node. A node with no Text property
        // counts as no match.
        assertTrue(shown.any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Host tools" } == true })
        shown.click("Focus mode")
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.fragments.filterIsInstance<ConfirmStartFocusModeDialog>().firstOrNull())

        // The nodes are read again after the dialog opened, rather than reusing the earlier list.
        shown = nodes(fragment.requireView())
        shown.click("Close")
        shadowOf(Looper.getMainLooper()).idle()
        // Close removes the fragment from the activity. The test checks only that the fragment is
        // gone.
        assertNull(activity.supportFragmentManager.fragments.filterIsInstance<ZmHostToolsFragment>().firstOrNull())
        controller.destroy()
    }
}
