/*
 * Drives the meeting screen under Robolectric with the RTMS service and the conference disclaimer
 * check shadowed, so the engine's calls answer from the test. A test enters a meeting by a
 * conference status change through the meeting UI sink, sets the companion's apps list, tells the
 * RTMS UI sink that the list changed, and idles the main looper so the screen reacts. The apps
 * sheet and its details are found by fragment tag and read through their Compose semantics nodes.
 * Disclaimers arrive as serialised protos through the same meeting sink. Setup and teardown both
 * send the same status change, and teardown also clears the apps list.
 */
package com.galsalin.aanrtms

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import com.belrozo.videobox.confapp.ConfAppProtos
import com.belrozo.videobox.conference.ui.ZmConfActivity
import com.galsalin.aanrtms.ui.ZmAanFragment
import com.galsalin.aanrtms.ui.ZmAanInfoDetailsBottomFragment
import com.galsalin.aanrtms.ui.ZmAanRtmsDisclaimerDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import start.click
import start.composeNodes
import start.texts
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.proguard.ConfInstApi
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.RTMSServiceUtils
import us.zoom.videomeetings.R
import us.zoom.zapp.protos.ZappProtos

/** In a meeting, the apps the engine reports show on the apps notice (AAN); its RTMS disclaimers open. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AanAppsNoticeTest.Rtms::class, AanAppsNoticeTest.Disclaimers::class])
class AanAppsNoticeTest {

    /** The engine's RTMS service: the apps it reports, its disclaimers on. */
    @Implements(RTMSServiceUtils::class)
    class Rtms {
        companion object {
            @JvmStatic
            @Implementation
            fun nativeGetRtmsApps(confInstType: Int): ByteArray? = apps?.toByteArray()

            /**
             * The RTMS disclaimer is reported as on for every conference type.
             */
            @JvmStatic
            @Implementation
            fun nativeIsRTMSDisclaimerEnabled(confInstType: Int): Boolean = true
        }
    }

    /** The conference's disclaimers: each is still to be shown. */
    @Implements(ConfInstApi::class)
    class Disclaimers {
        companion object {
            /**
             * Every disclaimer id is reported as still to be shown, so in the disclaimer test
             * neither d1 nor d2 is held back as already seen.
             */
            @JvmStatic
            @Implementation
            fun nativeShouldShowDisclaimer(confInstType: Int, disclaimerId: String): Boolean = true
        }
    }

    companion object {
        /**
         * Written by a test before it signals the update and read by the Rtms shadow; the
         * companion outlives each test, so leave clears it.
         */
        var apps: ZappProtos.RtmsAppInfoList? = null
        /**
         * Every sink call in these tests names this one encoded conference, built once for the
         * class.
         */
        private val conf = ConfInstCodec.encode(ConfInstInfo(1, 0))
    }

    /** A meeting another test left ready is left first, so this one starts from a fresh conference. */
    @Before
    fun freeComposeFrames() {
        // Compose's dispatcher outlives a test while its scheduled frames are dropped; forgetting
        // them lets this test's sheets compose.
        start.AppStarter.freeComposeFrames()
        ZmMeetingUISink.OnConfStatusChanged(conf, 1, 0L)
    }

    @After
    fun leave() {
        ZmMeetingUISink.OnConfStatusChanged(conf, 1, 0L)
        // Without this, the next test's engine would still report this test's app.
        apps = null
    }

    /**
     * Runs the main looper's due messages, so posted UI work such as a fragment transaction is
     * done before the asserts look for it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The meeting screen, in a meeting whose engine reports the Meeting Notes app accessing its content. */
    private fun meetingWithNotesApp(): ActivityController<ZmConfActivity> {
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        // Sent after setup, so the built screen is there to hear the status change.
        ZmMeetingUISink.OnConfStatusChanged(conf, 8, 0L)
        // The list is set before the sink is told of the update, so whatever reads the list on
        // that update gets this one app.
        apps = ZappProtos.RtmsAppInfoList.newBuilder().addApps(
            ZappProtos.RtmsAppInfo.newBuilder().setAppId("notes").setAppName("Notes").setDisplayName("Meeting Notes")
                .setStatusType(2).setRtmsAbility(1).setOwnerIndex(5)
        ).build()
        RTMSServiceUtils.getUiSink().onAANListUpdated()
        idle()
        return screenController
    }

    @Test
    fun engineReportedAppIsListedAndItsDetailsOpen() {
        val screenController = meetingWithNotesApp()
        val screen = screenController.get()

        // The status bar offers the apps; its item opens the apps sheet, which lists the engine's app.
        val item = screen.findViewById<LinearLayout>(R.id.confStatusBar).children
            .filterIsInstance<TextView>().first { it.text == "Apps" }
        // A real click on the status bar's view; the idle lets the sheet's transaction commit
        // before the tag lookup.
        item.performClick()
        idle()
        // A missing sheet or one of another type fails this cast, and the test with it.
        val sheet = screen.supportFragmentManager.findFragmentByTag("ZmAanFragment") as ZmAanFragment
        val listed = composeNodes(sheet.requireView())
        // The message prints every text found, so a failed match shows what the sheet did list;
        // the app's row reads as its display name and status together.
        assertTrue(listed.texts().toString(), listed.texts().containsAll(listOf("Apps", "Meeting Notes Accessing meeting content")))

        // A tap on the app opens its details.
        listed.click("Meeting Notes")
        idle()
        val details = screen.supportFragmentManager.findFragmentByTag("ZmAanInfoDetailsBottomFragment") as ZmAanInfoDetailsBottomFragment
        assertTrue(composeNodes(details.requireView()).texts().containsAll(listOf("Meeting Notes", "View app details")))
        // Destroying the screen ends it; the After hook then resets the conference.
        screenController.destroy()
    }

    @Test
    fun infoSheetsDoneTakesAScreenReadersClick() {
        val screenController = meetingWithNotesApp()
        val screen = screenController.get()
        screen.findViewById<LinearLayout>(R.id.confStatusBar).children
            .filterIsInstance<TextView>().first { it.text == "Apps" }.performClick()
        idle()
        val sheet = screen.supportFragmentManager.findFragmentByTag("ZmAanFragment") as ZmAanFragment
        val described = { nodes: List<SemanticsNode>, text: String ->
            nodes.first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true }
        }
        // Invokes the OnClick semantics action as an accessibility service would, not a touch; the
        // !! fails the test if the action has no lambda.
        described(composeNodes(sheet.requireView()), "More info").config[SemanticsActions.OnClick].action!!.invoke()
        idle()

        // The info sheet's Done is announced as a button, and a screen reader's click on it closes the sheet.
        val info = screen.supportFragmentManager.findFragmentByTag("ZmAanInfoDetailsBottomFragment") as ZmAanInfoDetailsBottomFragment
        val done = described(composeNodes(info.requireView()), "Done")
        // Done must expose a click action at all before that action is run.
        assertNotNull(done.config.getOrNull(SemanticsActions.OnClick))
        done.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        // No fragment under the info sheet's tag means the screen reader's click closed it.
        assertNull(screen.supportFragmentManager.findFragmentByTag("ZmAanInfoDetailsBottomFragment"))
        screenController.destroy()
    }

    @Test
    fun engineDisclaimerOpensTheRtmsDisclaimer() {
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        ZmMeetingUISink.OnConfStatusChanged(conf, 8, 0L)
        val disclaimer = ConfAppProtos.CommonDisclaimerReceivedProto.newBuilder().setCmmDisclaimer(
            ConfAppProtos.CmmDisclaimerInfo.newBuilder().setDisclaimerId("d1").setAppId("notes").setTitle("Notes records")
                .setDescription("The app records this meeting.").setAgreeText("OK").setLeaveText("Leave")
                .setIsCustomDisclaiemr(true).setGwFeatureType(3)
        ).build()
        // The disclaimer reaches the sink as serialised proto bytes, as from the engine.
        ZmMeetingUISink.OnCommonDiclaimerReceived(conf, disclaimer.toByteArray())
        idle()
        // The dialog's tag is its class name followed by the disclaimer id; as? turns a fragment
        // of another type into null, so assertNotNull catches both a wrong type and none.
        assertNotNull(screenController.get().supportFragmentManager.findFragmentByTag("ZmAanRtmsDisclaimerDialogFragmentd1") as? ZmAanRtmsDisclaimerDialogFragment)

        // A disclaimer that isn't an app's custom one (another feature type) opens nothing.
        ZmMeetingUISink.OnCommonDiclaimerReceived(conf, disclaimer.toBuilder()
            .setCmmDisclaimer(disclaimer.cmmDisclaimer.toBuilder().setDisclaimerId("d2").setGwFeatureType(1)).build().toByteArray())
        idle()
        // The copy differs from d1 only in its id and feature type; its own id d2 gives it a tag
        // of its own, so d1's dialog, still open, can't stand in for it.
        assertEquals(null, screenController.get().supportFragmentManager.findFragmentByTag("ZmAanRtmsDisclaimerDialogFragmentd2"))
        screenController.destroy()
    }
}
