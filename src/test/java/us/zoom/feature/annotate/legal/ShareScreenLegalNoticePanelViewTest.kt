/*
 * Drives the screen-share legal-notice panel through its two user actions: the question expands
 * into the tip, and the close button hides the panel and reports it. A fake IAnnoBizApi on the
 * AnnoManager singleton supplies only the question string, with 0 for the tip resource, and
 * records closeLegalNotice calls. The panel starts hidden, so the test makes it visible itself
 * before clicking. The fake is removed in finally so it does not reach other tests.
 */
package us.zoom.feature.annotate.legal

import android.view.View
import android.widget.TextView
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import us.zoom.component.sdk.annotatedef.def.AnnoDrawType
import us.zoom.feature.annotate.core.uicallback.IAnnoBizApi
import us.zoom.proguard.AnnoManager
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
class ShareScreenLegalNoticePanelViewTest {

    @Test
    fun questionOpensTheTipAndCloseHidesThePanelAndTellsTheBusinessLine() {
        val closed = mutableListOf<AnnoDrawType>()
        AnnoManager.getInstance().bizApi = object : IAnnoBizApi {
            override fun closeLegalNotice(drawType: AnnoDrawType) { closed += drawType }
            override fun onSaveInterrupted(activity: androidx.fragment.app.FragmentActivity) {}
            override fun isLegalNoticeEnabled(drawType: AnnoDrawType) = false
            override fun createAnnoBitmap(contentBitmap: android.graphics.Bitmap?, drawParams: android.graphics.Rect) = null
            override fun getSaveRequestCode(type: IAnnoBizApi.AnnoSaveRequestType) = 0
            override fun onClickDoNotSave(activity: androidx.fragment.app.FragmentActivity) {}
            // With a tip resource of 0 the tip view can still be shown; the test checks only its
            // visibility, not its text.
            override fun getLegalNoticeStrRes() = intArrayOf(R.string.zm_anno_legal_notice_question, 0)
        }
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        try {
            val panel = ShareScreenLegalNoticePanelView(controller.get())
            // A new panel stays GONE until its owner shows it.
            assertEquals(View.GONE, panel.visibility)
            panel.visibility = View.VISIBLE
            val question = panel.findViewById<TextView>(R.id.tvLegalNoticeQuestion)
            // The question carries an accessibility description ending in "button", so screen
            // readers announce it as a control.
            assertEquals("Who can see your annotations? button", question.contentDescription)

            // Tapping the question hides it and reveals the tip in its place.
            question.performClick()
            assertEquals(View.GONE, question.visibility)
            assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.tvLegalNoticeTip).visibility)

            panel.findViewById<View>(R.id.btnClose).performClick()
            assertEquals(View.GONE, panel.visibility)
            // The close is reported as SHAER_SCREEN, the type this panel uses without any setter
            // being called.
            assertEquals(listOf(AnnoDrawType.SHAER_SCREEN), closed)
        } finally {
            AnnoManager.getInstance().bizApi = null
            controller.destroy()
        }
    }
}
