/*
 * A Robolectric test that shows ShareOutPermissionDialog on the meeting screen with alert
 * callbacks whose confirm and cancel lambdas append to a list, so the list records which action
 * ran. It then checks that a non-matching tag leaves the dialog open, and that the positive button
 * runs only confirm and closes the dialog.
 */
package com.belrozo.videobox.conference.ui.share.dialog

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import us.zoom.proguard.ShareAlertActions

/** The share-out alert in the meeting screen: its buttons run the alert's actions. */
@RunWith(RobolectricTestRunner::class)
class ShareOutPermissionDialogTest {
    @Test
    fun confirmRunsAlertActionAndOtherTagKeepsDialog() {
        val confController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val conf = confController.get()
        val calls = mutableListOf<String>()
        // The arguments are a title string resource, null, the confirm action and the cancel
        // action.
        val alert = ShareAlertActions.AlertCallbacks(
            android.R.string.dialog_alert_title, null, { calls += "confirm" }, { calls += "cancel" })
        ShareOutPermissionDialog.show(conf, alert)
        // The cast fails if the latest dialog is not an AppCompat AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)

        // A tag that does not match this alert must leave the dialog showing.
        ShareOutPermissionDialog.dismissIfTagMatches(conf, "another alert")
        assertTrue(dialog.isShowing)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one entry shows that confirm ran once and cancel did not run.
        assertEquals(listOf("confirm"), calls)
        assertFalse(dialog.isShowing)
        confController.destroy()  // the engine's sinks outlive a test: the screen stops listening
    }
}
