/*
 * Runs the host's breakout-rooms flow on the meeting screen: four static shadows make me the host,
 * offer only the breakout feature, report rooms still to be created, and capture the bytes handed
 * to the engine's create call. The test opens the page from the toolbar, falling back to the More
 * panel when the button is not on the bar, types room counts through Compose semantics actions,
 * and parses the captured bytes as a BOCreateRequest to check what Create sent. forget clears the
 * captured request after each test, since companion state outlives it.
 */
package us.zoom.component.businessline.bo

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.belrozo.videobox.conference.ui.ZmConfActivity
import com.belrozo.videobox.confapp.ConfAppProtos
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import start.click
import start.composeNodes
import start.texts
import us.zoom.proguard.BoApi
import us.zoom.proguard.BoRoleHelper
import us.zoom.proguard.CaptionsUtil
import us.zoom.proguard.ItemVisibility
import us.zoom.videomeetings.R

/** The host's Breakout rooms (toolbar) opens the breakout-rooms page; Create asks the engine for the rooms typed. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MeetingBreakoutRoomsTest.Host::class, MeetingBreakoutRoomsTest.Offered::class,
    MeetingBreakoutRoomsTest.NoRoomsYet::class, MeetingBreakoutRoomsTest.BoEngine::class])
class MeetingBreakoutRoomsTest {

    /** I am the host. */
    @Implements(CaptionsUtil::class)
    class Host {
        companion object {
            @JvmStatic @Implementation
            fun nativeIsHostOrCoHost(): Boolean = true
        }
    }

    /** The meeting offers breakout rooms. */
    @Implements(ItemVisibility::class)
    class Offered {
        companion object {
            /**
             * Every other feature reports not offered, so this shadow switches on breakout rooms
             * alone.
             */
            @JvmStatic @Implementation
            fun nativeIsFeatureOffered(confInstType: Int, feature: Int): Boolean = feature == ItemVisibility.FEATURE_BO
        }
    }

    /** No room is built yet. */
    @Implements(BoRoleHelper::class)
    class NoRoomsYet {
        companion object {
            @JvmStatic @Implementation
            fun nativeNeedToBeCreated(): Boolean = true
        }
    }

    /** The engine's breakout rooms: it keeps the create request it is handed. */
    @Implements(BoApi.BoController::class)
    class BoEngine {
        companion object {
            /**
             * Null until nativeCreateBo runs; the test's !! on it fails if Create never reached
             * the engine.
             */
            var request: ByteArray? = null

            @JvmStatic @Implementation
            fun nativeCreateBo(request: ByteArray): Boolean {
                this.request = request
                return true
            }
        }
    }

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    @After
    fun forget() {
        BoEngine.request = null
    }

    @Test
    fun breakoutRoomsOpenItsPageAndCreateAsksTheEngine() {
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = screenController.get()
        val toolbar = screen.findViewById<android.view.View>(R.id.confToolbar)
        // The button may sit on the bar or only in the More panel, so More is clicked only when
        // the bar lacks it.
        if (!composeNodes(toolbar).texts().contains("Breakout rooms")) composeNodes(toolbar).click("More")
        composeNodes(toolbar).click("Breakout rooms")

        // The page: rooms still to be built, so the pre-create panel.
        val page = screen.findViewById<android.view.View>(R.id.confPageContainer)
        // The page's texts are the failure message, so a mismatch prints what the page showed.
        assertTrue(composeNodes(page).texts().toString(), composeNodes(page).texts().containsAll(listOf("Breakout rooms", "Number of rooms", "● Assign automatically", "Create")))

        // More rooms than the meeting allows (200) are cut down to it.
        composeNodes(page).first { it.config.getOrNull(SemanticsProperties.EditableText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("250"))
        shadowOf(Looper.getMainLooper()).idle()
        // Typing 250 leaves 200 in the field; it is read back after idling so the field has
        // recomposed with the capped count.
        assertEquals("200", composeNodes(page).firstNotNullOf { it.config.getOrNull(SemanticsProperties.EditableText) }.text)
        composeNodes(page).first { it.config.getOrNull(SemanticsProperties.EditableText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("3"))

        composeNodes(page).click("Create")
        shadowOf(Looper.getMainLooper()).idle()
        // The engine got serialized protobuf bytes; parseFrom restores the request, which must
        // carry the typed count 3, the template name Room and assignment mode 1 with the page's
        // other choices left untouched.
        val request = ConfAppProtos.BOCreateRequest.parseFrom(BoEngine.request!!)
        assertEquals(3L, request.roomCount)
        assertEquals("Room", request.templateName)
        assertEquals(1, request.configs.participantAssignMode)

        // Close takes the page away.
        composeNodes(page).click("Close")
        // Closing is checked through the page's texts rather than the fragment: the pre-create
        // panel's label must be gone.
        assertFalse(composeNodes(page).texts().contains("Number of rooms"))
        screenController.destroy()
    }
}
