package us.zoom.premeeting.ui

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStarter

/** The home's Meetings tab shows the meeting list of the repository the page picks. */
@RunWith(RobolectricTestRunner::class)
class ZmMeetingListFragmentTest {

    private fun composeTexts(view: View, out: MutableList<String>) {
        if (view is ViewRootForTest) {
            view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).forEach { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) composeTexts(view.getChildAt(i), out)
        }
    }

    @Test
    fun meetingsTabShowsTheList() {
        val app = AppStarter()
        app.launch()
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in,click:Not now,click:Meetings")

        val texts = mutableListOf<String>()
        composeTexts(app.current().window.decorView, texts)
        assertTrue(texts.toString(), texts.contains("Daily Standup Meeting"))
        assertTrue(texts.toString(), texts.any { it.startsWith("Today") })
        assertTrue(texts.toString(), texts.contains("New meeting"))
    }
}
