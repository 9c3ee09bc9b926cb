/*
 * Tests the countdown dialog that warns that whiteboard sharing is stopping and then saves the
 * annotations unless the user declines or the dialog is dismissed. Each test gets a fresh
 * conference activity and a fake IAnnoBizApi that records onClickDoNotSave and derives request
 * codes from the enum ordinal. Saves are counted by observing AnnoManager's saveAnnotation event
 * with the activity as lifecycle owner. The countdown is advanced by idling the Robolectric main
 * looper for chosen durations. hasPendingSave and dismiss are the static queries the tests use to
 * see whether a countdown is still running and to cancel one.
 */
package us.zoom.feature.annotate.savedialog

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import us.zoom.component.sdk.annotatedef.def.AnnoDrawType
import us.zoom.feature.annotate.core.uicallback.IAnnoBizApi
import us.zoom.proguard.AnnoManager
import us.zoom.uicommon.dialog.ZmAlertDialog
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AnnoSaveInteruptDialogTest {

    /**
     * Activities passed to onClickDoNotSave, in call order.
     */
    private val notSaved = ArrayList<FragmentActivity>()
    /**
     * JUnit builds one test-class instance per test method, so each test gets its own activity,
     * and tearDown destroys it.
     */
    private val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()

    /**
     * Set in the constructor so the fake is in place before any test body runs; tearDown removes
     * it from the singleton.
     */
    init {
        AnnoManager.getInstance().bizApi = object : IAnnoBizApi {
            override fun closeLegalNotice(drawType: AnnoDrawType) {}
            override fun onSaveInterrupted(activity: androidx.fragment.app.FragmentActivity) {}
            override fun isLegalNoticeEnabled(drawType: AnnoDrawType) = false
            override fun createAnnoBitmap(contentBitmap: android.graphics.Bitmap?, drawParams: android.graphics.Rect) = null
            override fun getLegalNoticeStrRes() = intArrayOf(0, 0)
            // Gives each request type its own code: ordinal 0 maps to 100, ordinal 1 to 101, and
            // so on.
            override fun getSaveRequestCode(type: IAnnoBizApi.AnnoSaveRequestType) = 100 + type.ordinal
            override fun onClickDoNotSave(activity: FragmentActivity) { notSaved += activity }
        }
    }

    @After
    fun tearDown() {
        AnnoManager.getInstance().bizApi = null
        controller.destroy()
    }

    /**
     * Finds the dialog fragment by the tag it is shown under and unwraps its platform dialog; the
     * cast fails if show used another tag or another dialog class.
     */
    private fun shownDialog(activity: FragmentActivity): ZmAlertDialog =
        (activity.supportFragmentManager.findFragmentByTag("AnnoSaveInteruptDialog") as AnnoSaveInteruptDialog).dialog as ZmAlertDialog

    @Test
    fun countdownShowsTheSecondsLeftThenSavesTheAnnotations() {
        val activity = controller.get()
        var saves = 0
        AnnoManager.getInstance().liveDataHub.saveAnnotation.observeEvent(activity) { saves++ }

        AnnoSaveInteruptDialog.show(activity, true)
        // Three seconds in, the countdown is still running, so the dialog is up, a save is pending
        // and none has happened.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val dialog = shownDialog(activity)
        assertTrue(dialog.isShowing)
        assertTrue(AnnoSaveInteruptDialog.hasPendingSave(activity))
        val title = org.robolectric.Shadows.shadowOf(dialog).title.toString()
        // Only this fixed prefix is checked, because the seconds left that follow it change as the
        // countdown runs.
        assertTrue(title, title.startsWith("Whiteboard sharing stops in"))
        assertEquals(0, saves)

        // At the end of the countdown the annotations are saved (storage needs no permission here).
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        // Thirteen seconds in total is past the countdown's end, so exactly one save event has
        // fired and nothing is pending any more.
        assertEquals(1, saves)
        assertFalse(AnnoSaveInteruptDialog.hasPendingSave(activity))
    }

    @Test
    fun doNotSaveTellsTheBusinessLineAndDismissStopsTheCountdown() {
        val activity = controller.get()
        var saves = 0
        AnnoManager.getInstance().liveDataHub.saveAnnotation.observeEvent(activity) { saves++ }
        AnnoSaveInteruptDialog.show(activity, false)
        ShadowLooper.idleMainLooper()
        // The negative button is the do-not-save choice; clicking it reports the activity to the
        // business API.
        shownDialog(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(activity), notSaved)

        // The button closed the dialog: its countdown's end finds no dialog and saves nothing.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS)
        // Fifteen seconds covers a whole countdown, so a count of zero shows that the declined
        // countdown never saved.
        assertEquals(0, saves)

        // Shows the dialog again to check the other way out: dismiss returns true when it closed a
        // dialog, and the pending save is gone.
        AnnoSaveInteruptDialog.show(activity, false)
        ShadowLooper.idleMainLooper()
        assertTrue(AnnoSaveInteruptDialog.dismiss(activity))
        assertFalse(AnnoSaveInteruptDialog.hasPendingSave(activity))
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS)
        // No save fires after the dismissal either.
        assertEquals(0, saves)
    }
}
