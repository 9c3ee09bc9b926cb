/*
 * Checks that tapping the legal-notice question on an annotation panel hides the panel, reports
 * the panel's draw type to the business API, and opens the notice dialog. A fake IAnnoBizApi on
 * the shared AnnoManager singleton records each closeLegalNotice call and supplies the question
 * and tip string resources. The panel is built inside a running conference activity, so the dialog
 * can be added to that activity's fragment manager. The fake is set before the activity and panel
 * are created, and it is cleared in finally because the singleton outlives the test.
 */
package us.zoom.feature.annotate.legal

import android.view.View
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import us.zoom.component.sdk.annotatedef.def.AnnoDrawType
import us.zoom.feature.annotate.core.uicallback.IAnnoBizApi
import us.zoom.proguard.AnnoManager
import us.zoom.uicommon.fragment.ZMLegalNoticeAlertDialog
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
class AnnoLegalNoticePanelViewTest {

    @Test
    fun questionClosesThePanelForItsDrawTypeAndOpensTheNoticeDialog() {
        // Collects every draw type passed to closeLegalNotice, so the test can check that it ran
        // once, with the type the panel was given.
        val closed = mutableListOf<AnnoDrawType>()
        AnnoManager.getInstance().bizApi = object : IAnnoBizApi {
            override fun closeLegalNotice(drawType: AnnoDrawType) { closed += drawType }
            override fun onSaveInterrupted(activity: androidx.fragment.app.FragmentActivity) {}
            override fun isLegalNoticeEnabled(drawType: AnnoDrawType) = false
            override fun createAnnoBitmap(contentBitmap: android.graphics.Bitmap?, drawParams: android.graphics.Rect) = null
            override fun getSaveRequestCode(type: IAnnoBizApi.AnnoSaveRequestType) = 0
            override fun onClickDoNotSave(activity: androidx.fragment.app.FragmentActivity) {}
            override fun getLegalNoticeStrRes() =
                intArrayOf(R.string.zm_anno_legal_notice_question, R.string.zm_anno_legal_notice_tip)
        }
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        try {
            val activity = controller.get()
            val panel = AnnoLegalNoticePanelView(activity)
            panel.setAnnoDrawType(AnnoDrawType.OLD_WB)
            panel.visibility = View.VISIBLE

            panel.findViewById<View>(R.id.tvLegalNoticeQuestion).performClick()
            // Runs the main looper's pending tasks, so any work the click queued there completes
            // before the checks.
            ShadowLooper.idleMainLooper()
            assertEquals(View.GONE, panel.visibility)
            assertEquals(listOf(AnnoDrawType.OLD_WB), closed)
            // The dialog is looked up in the activity's own fragment manager, which is why the
            // panel was constructed from that activity.
            assertNotNull(ZMLegalNoticeAlertDialog.find(activity.supportFragmentManager, 5))
        } finally {
            // Clearing the singleton's bizApi keeps this fake out of other tests, and destroying
            // the controller ends the activity.
            AnnoManager.getInstance().bizApi = null
            controller.destroy()
        }
    }
}
