/*
 * Swaps the interpreter service's DI container for one that wraps a dynamic-proxy engine, starts
 * the meeting activity and adds the language list fragment to the page container. The test then
 * checks that the list shows the engine's three languages with the engine's index checked.
 * Clicking the second row must write index 1 into the engine and move the check to that row. The
 * languageIndex field is the state that the proxy and the assertions share. tearDown puts the
 * original container back, so tests that run later see the container that this test started with.
 */
package us.zoom.ai.interpreter.multitaskui

import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.confapp.ConfAppProtos
import com.belrozo.videobox.conference.ui.ZmConfActivity
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import us.zoom.ai.interpreter.ZmAIInterpreterServiceImpl
import us.zoom.proguard.AiInterpreterDiContainer
import us.zoom.proguard.IAIInterpreterNative
import us.zoom.videomeetings.R

@RunWith(RobolectricTestRunner::class)
class ZmAIInterpreterLanguageListFragmentTest {

    /** An engine that offers three languages and keeps the index it is told. */
    private var languageIndex = 0
    /**
     * Answers by method name. The data model is rebuilt from languageIndex on every call, so a
     * read made after the setter sees the new index. The setter takes its second argument as the
     * index and reports success. Every other method returns false, 0 or null according to its
     * return type, because a proxy that returns null for a primitive return type throws
     * NullPointerException when the value is unboxed.
     */
    private val engine = Proxy.newProxyInstance(
        IAIInterpreterNative::class.java.classLoader, arrayOf(IAIInterpreterNative::class.java)
    ) { _, method, args ->
        when (method.name) {
            "getAIInterpretationDataModel" -> ConfAppProtos.AIInterpretationDataModel.newBuilder()
                .setLanguageIndex(languageIndex)
                .addAllLanguages(listOf("English", "French", "Japanese").map { ConfAppProtos.AIInterpretationLanguage.newBuilder().setName(it).build() })
                .build()
            "setAIInterpretationLanguageIndex" -> { languageIndex = args[1] as Int; true }
            else -> if (method.returnType == Boolean::class.javaPrimitiveType) false else if (method.returnType == Int::class.javaPrimitiveType) 0 else null
        }
    } as IAIInterpreterNative

    private val service = ZmAIInterpreterServiceImpl.getInstance()
    /**
     * Read when the test instance is built, before the test swaps it, so tearDown has the original
     * to restore.
     */
    private val defaultContainer = service.mAIInterpreterDIContainer

    @After
    fun tearDown() {
        service.mAIInterpreterDIContainer = defaultContainer
    }

    @Test
    fun pickedLanguageGoesToTheEngineAndTheCheckFollowsIt() {
        // The container is swapped before the activity is built, so anything the screen takes from
        // it during setup already comes from the proxy.
        service.mAIInterpreterDIContainer = AiInterpreterDiContainer(native = engine)
        val activityController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val activity = activityController.get()
        // commitNow runs the add at once, so the fragment's views can be found on the next line.
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.confPageContainer, ZmAIInterpreterLanguageListFragment(), ZmAIInterpreterLanguageListFragment.TAG)
            .commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.aiInterpreterRecyclerView)
        // A manual measure and layout gives the list a size so that it binds holders for its rows;
        // without it findViewHolderForAdapterPosition returns null and the !! throws.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        assertEquals(3, list.adapter!!.itemCount)
        // The engine starts at index 0, so the first row (English) must be the checked one.
        assertTrue((list.findViewHolderForAdapterPosition(0)!!.itemView as CheckedTextView).isChecked)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // Laying out again lets the list rebind after the click, so the holder at position 1 shows
        // the new check state.
        list.layout(0, 0, 1000, 2000)
        // Row 1 is French; the setter received 1 as its second argument.
        assertEquals(1, languageIndex)
        assertTrue((list.findViewHolderForAdapterPosition(1)!!.itemView as CheckedTextView).isChecked)
        activityController.destroy()  // the engine's sinks outlive a test: the screen stops listening
    }
}
