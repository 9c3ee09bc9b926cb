package us.zoom.captions

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.confapp.ConfAppProtos
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import start.click
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import us.zoom.captions.ui.ZmCaptionMultitaskBottomSheet
import us.zoom.captions.ui.ZmCaptionsSettingFragment
import us.zoom.component.features.captions.controller.LanguageSelectionMode
import us.zoom.proguard.CaptionController
import us.zoom.proguard.CaptionControllerHolder
import us.zoom.proguard.LanguageHelper
import us.zoom.proguard.MultitaskingManager
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.proguard.CaptionPermission
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.videomeetings.R

/** In a meeting whose host allows captions, the toolbar's captions button opens the captions sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CaptionsSheetTest.Allowed::class])
class CaptionsSheetTest {

    /** The host allows participants to use captions, as the engine reports it. */
    @Implements(CaptionPermission::class)
    class Allowed {
        companion object {
            @JvmStatic
            @Implementation
            fun nativeIsCaptionsAllowed(): Boolean = true
        }
    }

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lays the view out at a phone's size, as the screen's next frame would. */
    private fun View.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        idle()
    }

    private fun ComposeView.click(text: String) {
        idle()
        if (id != R.id.confToolbar) layOut()
        start.composeNodes(this).click(text)  // the toolbar's More opens its sheet over it
        idle()
    }

    /** The toolbar's More > Show captions, and the captions sheet it opens. */
    private fun showCaptions(toolbar: ComposeView, screen: ZmConfActivity): ZmCaptionMultitaskBottomSheet {
        toolbar.click("More")
        toolbar.click("Show captions")
        return screen.supportFragmentManager.findFragmentByTag("ZmCaptionMultitaskBottomSheet") as ZmCaptionMultitaskBottomSheet
    }

    /** Shows the captions sheet and opens its settings with More. */
    private fun showSettings(toolbar: ComposeView, screen: ZmConfActivity): ZmCaptionMultitaskBottomSheet {
        val sheet = showCaptions(toolbar, screen)
        sheet.requireView().findViewsWithText("More").click()
        idle()
        return sheet
    }

    private fun View.texts(): List<String> = when {
        visibility != View.VISIBLE -> emptyList()
        this is TextView -> listOf(text.toString())
        this is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun showCaptionsOpensTheSheetWithTheMeetingsCaptions() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = controller.get()
        val toolbar = screen.findViewById<ComposeView>(R.id.confToolbar)
        val sheet = showCaptions(toolbar, screen)
        // Captions are not on yet: the list shows, its top bar offers close and more.
        assertTrue(sheet.requireView().texts().containsAll(listOf("Close", "More")))

        // A caption line from the engine shows in the list.
        val line = ConfAppProtos.CCMessage.newBuilder().setId("m1").setSpeakerId(16778240).setContent("Hello all").build()
        ZmMeetingUISink.NotifyLiveTranscriptionClosedCaptionMessageReceived(ConfInstCodec.encode(ConfInstInfo(1, 0)), line.toByteArray(), 0)
        idle()
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.captionRecyclerView)
        list.layOut()
        assertEquals(listOf("Hello all"), list.texts())

        // More opens the caption settings over the list; the toolbar's captions button, pressed again, ends
        // captions and the sheet goes.
        sheet.requireView().findViewsWithText("More").click()
        idle()
        assertEquals(View.VISIBLE, sheet.requireView().findViewById<View>(R.id.settingsFragmentContainer).visibility)
        toolbar.click("More")
        toolbar.click("Show captions")
        assertNull(screen.supportFragmentManager.findFragmentByTag("ZmCaptionMultitaskBottomSheet"))
        controller.destroy()
    }

    @Test
    fun aCaptionLanguageChosenInTheSettingsIsKept() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = controller.get()
        val toolbar = screen.findViewById<ComposeView>(R.id.confToolbar)
        val sheet = showSettings(toolbar, screen)

        // The settings list the languages; German is chosen and saved, and the settings show it.
        val settings = sheet.childFragmentManager.fragments.first { it is ZmCaptionsSettingFragment }.requireView() as ComposeView
        settings.click("My caption language")
        settings.click("German")
        settings.click("Save")
        assertEquals(LanguageHelper.getLanguageIds().first { LanguageHelper.getLanguageName(it) == "German" },
            CaptionController.getTranslationLanguage())
        assertTrue(settings.nodeTexts().containsAll(listOf("My caption language", "German")))
        controller.destroy()
    }

    /** A language saved on the language page (its controller, in translation mode) takes the caption page back to its settings. */
    @Test
    fun aLanguageSavedOnTheLanguagePageGoesBackToTheSettings() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = controller.get()
        val toolbar = screen.findViewById<ComposeView>(R.id.confToolbar)
        val sheet = showSettings(toolbar, screen)
        val settings = sheet.childFragmentManager.fragments.first { it is ZmCaptionsSettingFragment }.requireView() as ComposeView
        settings.click("My caption language")

        val languages = CaptionControllerHolder.getControllerProvider().getSetCaptionLanguageController()
        languages.initializeLanguageSelection(LanguageSelectionMode.TRANSLATION)
        languages.selectLanguage(LanguageHelper.getLanguageIds().first { LanguageHelper.getLanguageName(it) == "German" })
        languages.saveSelectedLanguage()
        idle()
        assertTrue(settings.nodeTexts().containsAll(listOf("Show captions", "View full transcript")))
        settings.click("Close")
        controller.destroy()
    }

    /** Back on the meeting screen closes the meeting's multitask sheet (the meeting service): its settings pane goes with it. */
    @Test
    fun backClosesTheMultitaskSheetWithItsSettings() {
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = controller.get()
        val toolbar = screen.findViewById<ComposeView>(R.id.confToolbar)
        val sheet = showSettings(toolbar, screen)

        screen.onBackPressed()
        idle()
        assertFalse(screen.isFinishing)
        assertFalse(MultitaskingManager.getInstance().isShowing())
        assertNull(screen.supportFragmentManager.findFragmentByTag("ZmCaptionMultitaskBottomSheet"))
        // Shown again, the sheet opens on its list, not on the settings.
        val again = showCaptions(toolbar, screen)
        assertTrue(again.requireView().texts().containsAll(listOf("Close", "More")))
        controller.destroy()
    }

    private fun ComposeView.nodeTexts(): List<String> {
        layOut()
        return (getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { t -> t.text } }
    }

    private fun View.findViewsWithText(text: String): View {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.first { it.visibility == View.VISIBLE }
    }

    private fun View.click() = performClick()
}
