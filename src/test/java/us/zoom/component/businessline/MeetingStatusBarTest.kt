/*
 * Starts the meeting screen under Robolectric with two engine calls shadowed, then reads the
 * status bar's child TextViews in order and checks them against the shadowed values. The
 * Encryption shadow's type feeds the first label and the Language shadow's name the second, and
 * the bar must be VISIBLE.
 */
package us.zoom.component.businessline

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import us.zoom.proguard.CaptionPermission
import us.zoom.proguard.MeetingEncryption
import us.zoom.videomeetings.R

/** The meeting screen's status bar shows the status managers' items: the fixed encryption label, then the speaking language. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MeetingStatusBarTest.Encryption::class, MeetingStatusBarTest.Language::class])
class MeetingStatusBarTest {

    /** The engine's encryption: AES-256 GCM. */
    @Implements(MeetingEncryption::class)
    class Encryption {
        /**
         * Static, because the shadowed engine call is static; confInstType is ignored, so every
         * conference instance reports the same type.
         */
        companion object {
            @JvmStatic
            @Implementation
            fun nativeGetEncryptionAlgType(confInstType: Int): Int = 2
        }
    }

    /** The engine's speaking language. */
    @Implements(CaptionPermission::class)
    class Language {
        companion object {
            @JvmStatic
            @Implementation
            fun nativeGetSpeakingLanguageName(): String = "English"
        }
    }

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    @Test
    fun startedMeetingShowsItsStatusBar() {
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = screenController.get()
        // Runs the posted main-looper work so the bar is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val bar = screen.findViewById<LinearLayout>(R.id.confStatusBar)
        assertEquals(View.VISIBLE, bar.visibility)
        // Order matters: the list compare fails if the language comes before the encryption label
        // or if any extra child appears.
        assertEquals(listOf("Encrypted (AES-256 GCM)", "English"), bar.children.map { (it as TextView).text.toString() }.toList())
        screenController.destroy()
    }
}
