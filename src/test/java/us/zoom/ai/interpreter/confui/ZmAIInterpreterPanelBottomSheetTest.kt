/*
 * Starts the meeting activity with Robolectric, shows the interpreter bottom sheet on its fragment
 * manager, and reads the sheet's title and its start and stop buttons before and after a click on
 * start. It then dismisses the sheet and checks that no fragment remains under its tag. The main
 * looper is idled after show and after dismiss, so that work posted to it has run before the
 * fragment is looked up by tag.
 */
package us.zoom.ai.interpreter.confui

import android.view.View
import android.widget.TextView
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import us.zoom.ai.interpreter.ZmAIInterpreterServiceImpl
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
class ZmAIInterpreterPanelBottomSheetTest {

    @Test
    fun sheetShowsTranslationOffWhileTheEngineRunsNoneAndStaysSoWhenStartIsRefused() {
        // The meeting screen initialises the interpreter service that App 2 registers.
        val activityController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val activity = activityController.get()
        // This fails here, before the sheet is shown, if setup() left the service without a
        // module.
        assertNotNull(ZmAIInterpreterServiceImpl.getInstance().module)
        ZmAIInterpreterPanelBottomSheet.show(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag(ZmAIInterpreterPanelBottomSheet.TAG)
        // The !! fails at this line if nothing was added under TAG, and requireView throws if the
        // sheet has no view yet.
        val root = sheet!!.requireView()
        assertEquals("Voice translation is off", root.findViewById<TextView>(R.id.zmAiInterpreterTitleInfo).text)
        val start = root.findViewById<View>(R.id.zmStartVoiceTranslatorBtn)
        assertEquals(View.VISIBLE, start.visibility)

        // The engine's stand-in starts nothing, so the sheet reads the state again and stays off.
        start.performClick()
        // Start is still visible and stop is still gone after the click, which is the same off
        // state that the title showed before the click.
        assertEquals(View.VISIBLE, start.visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.zmStopVoiceTranslatorBtn).visibility)

        ZmAIInterpreterPanelBottomSheet.dismiss(activity.supportFragmentManager)
        ShadowLooper.idleMainLooper()
        // After the dismissal has run on the looper, no fragment is left under the tag.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag(ZmAIInterpreterPanelBottomSheet.TAG))
        activityController.destroy()  // the engine's sinks outlive a test: the screen stops listening
    }
}
