/*
 * Runs the whole flow through the real meeting activity. A Robolectric shadow makes
 * ItemVisibility's offer check accept only the interpreter feature, and a dynamic-proxy engine is
 * placed in the service's container. The Compose toolbar is driven through its semantics nodes,
 * and the settings pane is driven through Android views found by their text. The proxy's
 * languageIndex and started fields are shared state: the pane reads them back through the data
 * model, and the test asserts on them directly. Each tap idles the main looper before the next
 * read, and tearDown restores the original container.
 */
package us.zoom.ai.interpreter.multitaskui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.confapp.ConfAppProtos
import com.belrozo.videobox.conference.ui.ZmConfActivity
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import start.click
import start.composeNodes
import start.texts
import us.zoom.ai.interpreter.ZmAIInterpreterServiceImpl
import us.zoom.proguard.AiInterpreterDiContainer
import us.zoom.proguard.IAIInterpreterNative
import us.zoom.proguard.ItemVisibility
import us.zoom.videomeetings.R

/** The meeting toolbar's AI interpreter opens the interpreter's settings pane: start, pick a language, back, close. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ZmAiInterpreterContainerFragmentTest.Offered::class])
class ZmAiInterpreterContainerFragmentTest {

    /** The meeting offers the AI interpreter. */
    @Implements(ItemVisibility::class)
    class Offered {
        companion object {
            /**
             * Returns true only for FEATURE_AI_INTERPRETER, whatever the instance type, so every
             * other feature asked about through this check is reported as not offered.
             */
            @JvmStatic @Implementation
            fun nativeIsFeatureOffered(confInstType: Int, feature: Int): Boolean = feature == ItemVisibility.FEATURE_AI_INTERPRETER
        }
    }

    /** An engine with two languages that keeps what it is told. */
    private var languageIndex = 0
    private var started = false
    /**
     * The same scheme as above, plus started: startAIInterpretation sets it, and both
     * isAIInterpretationStarted and the data model read it, so the two readings agree after a
     * start.
     */
    private val engine = Proxy.newProxyInstance(
        IAIInterpreterNative::class.java.classLoader, arrayOf(IAIInterpreterNative::class.java)
    ) { _, method, args ->
        when (method.name) {
            "getAIInterpretationDataModel" -> ConfAppProtos.AIInterpretationDataModel.newBuilder()
                .setLanguageIndex(languageIndex).setIsStarted(started)
                .addAllLanguages(listOf("English", "French").map { ConfAppProtos.AIInterpretationLanguage.newBuilder().setName(it).build() })
                .build()
            "setAIInterpretationLanguageIndex" -> { languageIndex = args[1] as Int; true }
            "startAIInterpretation" -> { started = true; true }
            "isAIInterpretationStarted" -> started
            else -> if (method.returnType == Boolean::class.javaPrimitiveType) false else if (method.returnType == Int::class.javaPrimitiveType) 0 else null
        }
    } as IAIInterpreterNative

    private val service = ZmAIInterpreterServiceImpl.getInstance()
    /**
     * Captured before the test swaps it, so tearDown can restore it.
     */
    private val defaultContainer = service.mAIInterpreterDIContainer

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    @After
    fun tearDown() {
        service.mAIInterpreterDIContainer = defaultContainer
    }

    /**
     * Walks the tree depth first in child order. A view that is not VISIBLE drops its whole
     * subtree, so text inside GONE or INVISIBLE containers is never collected.
     */
    private fun View.texts(): List<String> = when {
        visibility != View.VISIBLE -> emptyList()
        this is TextView -> listOf(text.toString())
        this is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * findViewsWithText matches, without regard to case, any view whose text contains the given
     * text. isShown then skips matches that have a hidden ancestor, and first throws if no match
     * is shown.
     */
    private fun View.tap(text: String) {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        found.first { it.isShown }.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theToolbarOpensTheSettingsWhoseLanguageRowPicksTheEnginesLanguage() {
        service.mAIInterpreterDIContainer = AiInterpreterDiContainer(native = engine)
        val controller = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = controller.get()
        val toolbar = screen.findViewById<View>(R.id.confToolbar)
        // If the toolbar does not list the item, the "More" node is clicked to reveal it.
        // composeNodes is called again for each read because it idles the looper and collects the
        // nodes again after the previous click.
        if (!composeNodes(toolbar).texts().contains("AI interpreter")) composeNodes(toolbar).click("More")
        composeNodes(toolbar).click("AI interpreter")
        // Lets the work posted by the click run before the pane is read.
        ShadowLooper.idleMainLooper()

        val pane = screen.findViewById<View>(R.id.confPageContainer)
        // Passing the texts as the message shows what the pane held if the assertion fails.
        assertTrue(pane.texts().toString(), pane.texts().containsAll(listOf("AI interpreter", "Close", "Start voice translation", "Translated language: English")))
        pane.tap("Start voice translation")
        assertTrue(started)
        assertTrue(pane.texts().contains("Stop voice translation"))

        // The language row opens the list (the top bar offers back); French goes to the engine.
        pane.tap("Translated language")
        assertTrue(pane.texts().contains("Back"))
        val list = screen.findViewById<RecyclerView>(R.id.aiInterpreterRecyclerView)
        list.measure(0, 0)
        // The list is given a size by hand, as in the language list test, so that the holders for
        // its rows exist.
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, languageIndex)

        // Back shows the settings with the new language; Close takes the pane away.
        pane.tap("Back")
        // The data model now carries index 1, so the row must read French.
        assertTrue(pane.texts().toString(), pane.texts().contains("Translated language: French"))
        pane.tap("Close")
        // Once Close has run, no fragment is left under this tag.
        assertNull(screen.supportFragmentManager.findFragmentByTag("ZmAiInterpreterContainerFragment"))
        controller.destroy()
    }
}
