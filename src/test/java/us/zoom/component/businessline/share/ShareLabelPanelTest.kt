/*
 * Checks that a ShareInfoLabelPanelView placed in a bare activity tracks the state it reads from
 * ShareLabelManager.uiState. The test writes two fields, idles the main looper and reads the
 * views, then clears the waiting message to see the waiting panel hide.
 */
package us.zoom.component.businessline.share

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.component.businessline.meeting.feature.share.label_panel.ui.ShareInfoLabelPanelView
import us.zoom.proguard.ShareLabelManager
import us.zoom.videomeetings.R

/** The "who is sharing" panel shows the share label's waiting message and the sharer's title while they are set. */
@RunWith(RobolectricTestRunner::class)
class ShareLabelPanelTest {

    /**
     * Runs after each test, because ShareLabelManager's uiState is reached through the class
     * itself and stays set for whatever runs next.
     */
    @After
    fun release() = ShareLabelManager.release()

    @Test
    fun panelFollowsTheShareLabelState() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val panel = ShareInfoLabelPanelView(activity)
        activity.setContentView(panel)
        // The panel must be attached and its queued main-looper work done before any state
        // changes, or those changes could land before it listens.
        shadowOf(Looper.getMainLooper()).idle()

        ShareLabelManager.uiState.waitingInfo = "Waiting for Ann to share"
        ShareLabelManager.uiState.sharedUserInfoContent = "Ann is sharing"
        // The panel's updates arrive through the main looper, so nothing has changed in its views
        // until this idle runs them.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.panelWaitingShare).visibility)
        assertEquals("Waiting for Ann to share", panel.findViewById<TextView>(R.id.txtMsgWaitingShare).text.toString())
        assertEquals("Ann is sharing", panel.findViewById<TextView>(R.id.txtSharingTitle).text.toString())

        // Only the waiting message is cleared; the title is not checked after this.
        ShareLabelManager.uiState.waitingInfo = null
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, panel.findViewById<View>(R.id.panelWaitingShare).visibility)
    }
}
