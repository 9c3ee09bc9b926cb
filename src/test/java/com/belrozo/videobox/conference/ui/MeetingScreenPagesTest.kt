/*
 * Opens the meeting screen the way a user does and walks its pages: the More menu, meeting info,
 * settings rows, room pairing, the transcription sheet and, on a tablet, clinical notes. Nested
 * Robolectric shadows replace the engine's native calls with fixed answers. openMeeting signs in
 * through AppStarter, taps New meeting, and builds ZmConfActivity from the intent the app
 * recorded. It keeps the controller so @After can tear it down. The tests press Compose nodes by
 * label and check fragments by tag, started intents and shown texts. myVideoShown is shared
 * between the MyVideo shadow, the settings test and the reset in @After.
 */
package com.belrozo.videobox.conference.ui

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.ListView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import com.belrozo.videobox.InMeetingSettingsActivity
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.conference.ui.bottomsheet.ZmTabletMoreActionSheet
import com.belrozo.videobox.confapp.ConfAppProtos
import com.belrozo.videobox.conference.ui.fragment.ZmMeetingSettingsFragment
import com.belrozo.videobox.conference.ui.fragment.ZmMeetingSettingsFragmentTest
import com.belrozo.videobox.dialog.conf.ConfDialogHelper
import com.belrozo.videobox.zr.fragment.ZMCConnectionBehaviorFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import start.AppStarter
import start.click
import start.composeNodes
import start.shownNodes
import start.texts
import start.windowRoots
import us.zoom.component.businessline.settings.SharingSettingsPageTest
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.component.sdk.meetingsdk.sink.ltt.ZmLTTTextSink
import us.zoom.component.sdk.meetingsdk.sink.universalui.ZmAicUniversalUiSink
import us.zoom.proguard.CaptionManager
import us.zoom.proguard.CaptionSettings
import us.zoom.proguard.ClinicalNotesHelper
import us.zoom.proguard.ConfConfig
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfMeetingHelper
import us.zoom.unify.webview.UnifyWebView
import us.zoom.videomeetings.R
import us.zoom.zspaces.view.PairByQRFragment
import java.time.Duration

/**
 * The meeting screen, opened from the Meetings tab's New meeting: on a phone More opens the More menu sheet, the meeting
 * info shows the engine's invitation, each settings row opens its page, Room opens room pairing, and the transcription
 * sheet shows the meeting's transcript; on a tablet the More sheet's Clinical Notes shows the clinical notes panel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MeetingScreenPagesTest.Invitation::class, MeetingScreenPagesTest.InfoOn::class, MeetingScreenPagesTest.MyVideo::class,
    MeetingScreenPagesTest.CaptionsOffered::class, MeetingScreenPagesTest.CaptionsOn::class,
    SharingSettingsPageTest.AnnotationFeaturesOn::class, ZmMeetingSettingsFragmentTest.DeviceAudioJoined::class])
class MeetingScreenPagesTest {

    /** The engine's meeting and its invitation. */
    @Implements(ConfMeetingHelper::class)
    class Invitation {
        companion object {
            /**
             * The type argument is ignored, so each shadowed call gives the same topic, number,
             * passcode and link whatever instance type asks. The info test expects exactly these
             * values as "Meeting ID: 123456789" and "Passcode: 4711".
             */
            @JvmStatic @Implementation fun nativeGetMeetingTopic(type: Int) = "Weekly sync"
            @JvmStatic @Implementation fun nativeGetMeetingNumber(type: Int) = 123456789L
            @JvmStatic @Implementation fun nativeGetMeetingPassword(type: Int) = "4711"
            @JvmStatic @Implementation fun nativeGetJoinMeetingUrl(type: Int) = "https://meeting.example/j/123456789"
        }
    }

    /** The engine lets me open the meeting info. */
    @Implements(ConfConfig::class)
    class InfoOn { @Implementation fun nativeIsMeetingInfoEnabled(type: Int) = true }

    /** The engine shows me my video and keeps the setting; it offers the room settings. */
    @Implements(ConfDialogHelper::class)
    class MyVideo {
        companion object {
            /**
             * nativeIsShowMyVideo reads and nativeSetShowMyVideo writes the outer companion's
             * myVideoShown. The tap on "Show my video" in the settings test is checked there as
             * false. The setter always reports success.
             */
            @JvmStatic @Implementation fun nativeHasMyVideo() = true
            @JvmStatic @Implementation fun nativeCanChangeShowMyVideo() = true
            @JvmStatic @Implementation fun nativeIsShowMyVideo() = myVideoShown
            @JvmStatic @Implementation fun nativeSetShowMyVideo(show: Boolean): Boolean {
                myVideoShown = show
                return true
            }
            /**
             * Returning true here is what lets the settings page list the "Rooms" row.
             */
            @JvmStatic @Implementation fun nativeIsZoomRoomSettingsSectionVisible() = true
        }
    }

    @Implements(CaptionManager::class)
    class CaptionsOffered { @Implementation fun nativeIsCaptionSupported() = true }

    /** Captions are on; the host's language lock is offered where a test asks for it (one shadow of the companion for all). */
    @Implements(CaptionSettings.Companion::class)
    class CaptionsOn {
        /**
         * The shadowed type is CaptionSettings' companion, so these instance methods stand in for
         * the companion's functions.
         */
        @Implementation fun nativeIsCaptionEnabled() = true
        @Implementation fun nativeIsLanguageLockSupported() = lockSupported
        /**
         * Kept in a companion so every shadow instance reads one value.
         */
        companion object { var lockSupported = false }
    }

    /** The engine offers clinical notes in this meeting and lets them start. */
    @Implements(ClinicalNotesHelper::class)
    class ClinicalNotesOn {
        companion object {
            @JvmStatic @Implementation fun nativeIsFeatureOn() = true
            @JvmStatic @Implementation fun nativeCanLaunch() = true
        }
    }

    companion object {
        /**
         * Starts true, so the meeting opens with my video shown. closeMeeting sets it back to true
         * after each test.
         */
        var myVideoShown = true
    }

    /**
     * Stays null until openMeeting runs.
     */
    private var screen: ActivityController<ZmConfActivity>? = null

    @After
    fun closeMeeting() {
        // Steps the screen through pause, stop and destroy in lifecycle order. The ?. chain does
        // nothing when a test never opened a meeting.
        screen?.pause()?.stop()?.destroy()  // the engine's sinks outlive a test: the screen stops listening
        myVideoShown = true
    }

    /**
     * Runs every task due on the main looper. It is not used while a popup is shown, because
     * frames() covers that case.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Signs in, and starts a meeting from the Meetings tab; the engine's stand-in opens the meeting screen. */
    private fun openMeeting(): ZmConfActivity {
        val app = AppStarter()
        app.launch()
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in,click:Not now,click:Meetings")
        // Pressing New meeting only records an intent; Robolectric does not launch it.
        composeNodes(app.current().window.decorView).click("New meeting")
        idle()
        // Takes the recorded intent and builds the meeting activity from it. setup() creates,
        // starts and resumes it, and the controller is kept in screen.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(ZmConfActivity::class.java, started).setup().also { screen = it }.get()
    }

    @Test
    fun moreOpensTheMoreMenuAndMeetingInfoShowsTheInvitation() {
        val conf = openMeeting()
        val toolbar = conf.findViewById<View>(R.id.confToolbar)
        composeNodes(toolbar).click("More")
        idle()
        // The More menu is found by its fragment tag "ZmMobileNewMoreMenu". The next check expects
        // it gone once Meeting info is chosen.
        assertNotNull(conf.supportFragmentManager.findFragmentByTag("ZmMobileNewMoreMenu"))

        // The menu's entries are looked up among the toolbar's Compose nodes.
        composeNodes(toolbar).click("Meeting info")
        // frames() is used instead of idle() because the info popup is now shown.
        frames()
        assertNull(conf.supportFragmentManager.findFragmentByTag("ZmMobileNewMoreMenu"))
        val invitation = listOf("Weekly sync", "Meeting ID: 123456789", "Passcode: 4711", "Invite link: https://meeting.example/j/123456789")
        // The message argument prints every shown text when the check fails.
        assertTrue(shownNodes(toolbar).texts().toString(), shownNodes(toolbar).texts().containsAll(invitation))
        closePopup()

        // The top bar's title opens the same info.
        val topbar = conf.findViewById<View>(R.id.confTopbar)
        // Picks the node that both shows "Weekly sync" and has a click action, since the topic
        // text can also sit in a node that cannot be clicked. It also asserts that node is not
        // disabled before invoking it.
        composeNodes(topbar).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Weekly sync" } == true &&
            it.config.getOrNull(SemanticsActions.OnClick) != null }
            .also { assertFalse(it.config.contains(SemanticsProperties.Disabled)) }.config[SemanticsActions.OnClick].action!!.invoke()
        frames()
        assertTrue(shownNodes(topbar).texts().containsAll(invitation))
        closePopup()
    }

    /** Runs the main looper's next tasks (a shown popup asks for frames without end: the looper never idles). */
    private fun frames() = repeat(200) { shadowOf(Looper.getMainLooper()).runOneTask() }

    /** Back on the newest window (the popup) closes it, as its dismiss request. */
    private fun closePopup() {
        // The last window root is taken as the newest window. A DOWN then UP pair makes one full
        // Back press, and frames() lets the dismissal run.
        val popup = windowRoots().last()
        popup.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        popup.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        frames()
    }

    @Test
    fun settingsRowsOpenTheirPages() {
        val conf = openMeeting()
        val toolbar = conf.findViewById<View>(R.id.confToolbar)
        composeNodes(toolbar).click("More")
        // Settings is pressed right after More, with no idle between the two presses.
        composeNodes(toolbar).click("Settings")
        idle()
        // The settings page is the fragment in confPageContainer. The cast fails the test when
        // another fragment is there.
        val settings = conf.supportFragmentManager.findFragmentById(R.id.confPageContainer) as ZmMeetingSettingsFragment
        val page = settings.requireView()
        // The expected texts include the header and the "Close" label, in order. After each
        // sub-page, Back must restore exactly this list.
        val list = listOf("Settings", "Close", "Meeting settings", "Audio", "Sharing", "Captions and translation", "Rooms")
        assertEquals(list, composeNodes(page).texts())
        // Each sub-page is left through the activity's own back handling, then the looper is
        // idled.
        val back = { conf.onBackPressed(); idle() }

        // Meeting settings: my video, as the engine shows it; a tap hides it.
        composeNodes(page).click("Meeting settings")
        // The sub-page shows in the same page view, with "Back" added next to "Close".
        assertEquals(listOf("Meeting settings", "Close", "Back", "Show my video"), composeNodes(page).texts())
        composeNodes(page).click("Show my video")
        assertFalse(myVideoShown)
        back()
        assertEquals(list, composeNodes(page).texts())

        // Captions: the captions' settings page.
        composeNodes(page).click("Captions and translation")
        // The captions page is only checked for showing more than its three header labels.
        assertTrue(composeNodes(page).texts().size > 3)
        back()

        // Rooms: its connection behavior row opens the room connection page.
        composeNodes(page).click("Rooms")
        composeNodes(page).click("Device connection behavior")
        // The connection behavior page is started for a result, as SimpleActivity carrying the
        // fragment's class name in ARG_FRAGMENT_PATH.
        val behavior = shadowOf(conf).nextStartedActivityForResult.intent
        assertEquals(SimpleActivity::class.java.name, behavior.component!!.className)
        assertEquals(ZMCConnectionBehaviorFragment::class.java.name, behavior.getStringExtra(SimpleActivity.ARG_FRAGMENT_PATH))
        back()

        // Audio: the audio settings page over the meeting; Back closes it.
        composeNodes(page).click("Audio")
        // Audio opens as a plain started activity. The test builds it from the recorded intent
        // because Robolectric does not launch it.
        val audioIntent = shadowOf(conf).nextStartedActivity
        assertEquals(InMeetingSettingsActivity::class.java.name, audioIntent.component!!.className)
        val audio = Robolectric.buildActivity(InMeetingSettingsActivity::class.java, audioIntent).setup()
        val rows = composeNodes(audio.get().window.decorView)
        // Only the first two texts are checked: the back button and the page title.
        assertEquals(listOf("Back", "Audio"), rows.texts().take(2))
        rows.click("Back")
        assertTrue(audio.get().isFinishing)
        // The audio activity is destroyed here, since closeMeeting tears down only the meeting
        // screen.
        audio.destroy()
    }

    @Test
    fun roomButtonOpensPairingWithARoom() {
        val conf = openMeeting()
        // The room button is found by its content description, not by a text.
        composeNodes(conf.findViewById(R.id.confTopbar))
            .first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() == "Room button" }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        assertTrue(conf.supportFragmentManager.findFragmentByTag("PairByQRFragment") is PairByQRFragment)
    }

    @Test
    fun transcriptionSheetShowsTheMeetingsTranscript() {
        val conf = openMeeting()
        // Encodes the running meeting's instance info from the SDK, so the transcript message goes
        // to the meeting on screen.
        val inst = ConfInstCodec.encode(ZmMeetingSDKMgr.getMeetingSdk().service().getCurrentConfInstInfo())
        // Sends one caption message with id "a", speaker 7 and the content "Welcome all". The
        // builder's bytes are the payload the sink receives.
        ZmLTTTextSink.OnLTTTextMessageReceived(inst,
            ConfAppProtos.CCMessage.newBuilder().setId("a").setSpeakerId(7).setContent("Welcome all").setLanguage(400).build().toByteArray(), 1)
        // Gives the received message 500 ms of looper time before the transcript page is
        // refreshed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        // After this refresh call and an idle, the transcription sheet is expected under the tag
        // "TranscriptionBottomSheetFragment".
        ZmAicUniversalUiSink.onTranscriptPageRefreshed()
        idle()
        val sheet = conf.supportFragmentManager.findFragmentByTag("TranscriptionBottomSheetFragment") as DialogFragment
        // Matches by ending, so a line with other text before "Welcome all" still counts.
        assertTrue(composeNodes(sheet.dialog!!.window!!.decorView).texts().any { it.endsWith("Welcome all") })
    }

    @Test
    @Config(qualifiers = "sw720dp-w1280dp-h800dp", shadows = [ClinicalNotesOn::class])
    fun tabletMoreSheetsClinicalNotesShowsItsPanel() {
        val conf = openMeeting()
        composeNodes(conf.findViewById(R.id.confToolbar)).click("More")
        val sheet = conf.supportFragmentManager.findFragmentByTag("ZmTabletMoreActionSheet") as ZmTabletMoreActionSheet
        val list = sheet.requireView().findViewById<ListView>(R.id.menuList)
        // Finds the row whose adapter item prints as "Clinical Notes". first throws when no row
        // matches, which fails the test.
        val item = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == "Clinical Notes" }
        // Clicks the row through the list with no view, passing its position as both position and
        // id.
        list.performItemClick(null, item, item.toLong())
        idle()
        val panel = conf.supportFragmentManager.findFragmentByTag("ClinicalNoteHybridConfFragment")!!.requireView()
        // The clinical notes panel is the fragment's own view, a UnifyWebView placed directly in
        // confPageContainer.
        assertTrue(panel is UnifyWebView && panel.parent === conf.findViewById(R.id.confPageContainer))
    }
}
