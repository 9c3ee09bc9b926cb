/*
 * Robolectric tests that run the meeting screen at a tablet-sized configuration of 720dp smallest
 * width and 1280 by 800dp. The listed shadows stand in for the native engine calls. Some shadows
 * return fixed values, and others read the companion flags (host, unread, apps) or write the
 * recording call into started. Each test sets its flags, builds a screen with meetingScreen(), and
 * opens the More sheet with openMore(). It then compares the sheet's list labels in order or picks
 * an entry by position. reset() tears down every screen and restores the flags, so no test sees
 * another's state.
 */
package com.belrozo.videobox.conference.ui.bottomsheet

import android.widget.ListView
import com.belrozo.videobox.confapp.CmmUser
import com.belrozo.videobox.confapp.RecordMgr
import com.belrozo.videobox.confapp.meeting.chat.ZmChatMultiInstHelper
import com.belrozo.videobox.confapp.meeting.userhelper.ZmCmmUserMultiHelper
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus
import com.belrozo.videobox.conference.multiinst.video.ZmVideoMultiInstHelper
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import start.click
import start.composeNodes
import us.zoom.proguard.CaptionsUtil
import us.zoom.proguard.ConfOptionsHelper
import us.zoom.proguard.RecordStateHelper
import us.zoom.proguard.RecordingHelper
import us.zoom.proguard.ZappSupport
import us.zoom.videomeetings.R
import us.zoom.zapp.data.ZappStartPageType
import us.zoom.zapp.fragment.ZappLauncherFragment

/** On a tablet the toolbar's More opens the tablet More sheet: its entries follow my role, a pick runs and closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw720dp-w1280dp-h800dp", shadows = [
    ZmTabletMoreActionSheetTest.Conf::class, ZmTabletMoreActionSheetTest.Me::class, ZmTabletMoreActionSheetTest.Names::class,
    ZmTabletMoreActionSheetTest.Role::class, ZmTabletMoreActionSheetTest.Cmr::class, ZmTabletMoreActionSheetTest.Options::class,
    ZmTabletMoreActionSheetTest.Status::class, ZmTabletMoreActionSheetTest.AskState::class,
    ZmTabletMoreActionSheetTest.Recording::class, ZmTabletMoreActionSheetTest.Unread::class, ZmTabletMoreActionSheetTest.Apps::class])
/**
 * Each test must set the companion flags before it builds its screen, because the shadows read
 * those flags whenever the screen or sheet calls them.
 */
class ZmTabletMoreActionSheetTest {
    /**
     * Every call gets a context built with 1, so no engine context is needed.
     */
    @Implements(ZmVideoMultiInstHelper::class)
    class Conf { companion object { @JvmStatic @Implementation fun getDefaultConfContext() = IDefaultConfContext(1) } }

    /**
     * My user id is fixed at 1 whatever type is asked for.
     */
    @Implements(ZmCmmUserMultiHelper.SceneUserSetting::class)
    class Me { companion object { @JvmStatic @Implementation fun nativeGetMyselfUserId(type: Int) = 1L } }

    /**
     * Every user gets the same fixed name, whatever the type and id.
     */
    @Implements(CaptionsUtil::class)
    class Names { companion object { @JvmStatic @Implementation fun nativeGetUserName(type: Int, id: Long) = "Ann Lee" } }

    /**
     * This is an instance shadow, and it answers from the companion's host flag, so a test
     * switches my role by setting host.
     */
    @Implements(CmmUser::class)
    class Role { @Implementation fun nativeIsHostCoHost(type: Int, id: Long) = host }

    /**
     * Starting a recording is always reported as possible.
     */
    @Implements(RecordMgr::class)
    class Cmr { @Implementation fun nativeCanStartCMR(type: Int) = true }

    @Implements(ConfOptionsHelper::class)
    class Options {
        companion object {
            /**
             * Both option checks answer true for every test in this class.
             */
            @JvmStatic @Implementation fun nativeIsMeetingSupported() = true
            @JvmStatic @Implementation fun nativeIsHostRecordAllowed() = true
        }
    }

    /**
     * A host is always reported present. With host left false, this is the case in which the
     * participant tests expect "Ask the host to record" in place of "Record".
     */
    @Implements(IDefaultConfStatus::class)
    class Status { @Implementation fun nativeHasHostinMeeting(type: Int) = true }

    /**
     * The record state is fixed at 1 for all tests.
     */
    @Implements(RecordStateHelper::class)
    class AskState { companion object { @JvmStatic @Implementation fun nativeGetRecordState() = 1 } }

    /**
     * This shadow only stores the smart argument in started, so a test can tell whether recording
     * was started and which kind.
     */
    @Implements(RecordingHelper::class)
    class Recording { companion object { @JvmStatic @Implementation fun nativeStartRecording(smart: Boolean) { started = smart } } }

    /**
     * The unread count comes from the companion, and a count of 0 gives the plain "Chat" label in
     * these tests.
     */
    @Implements(ZmChatMultiInstHelper.ConfChatInst::class)
    class Unread { @Implementation fun nativeGetUnreadCount(type: Int) = unread }

    /**
     * The apps flag decides the answer, and the inMeeting argument is ignored.
     */
    @Implements(ZappSupport::class)
    class Apps { companion object { @JvmStatic @Implementation fun nativeIsZappAvailable(inMeeting: Boolean) = apps } }

    /**
     * The flags live in the companion so that the shadows and the tests share one copy. Because
     * this copy is static, it would carry over between tests if reset() did not restore it.
     */
    companion object {
        var apps = false
        var host = false
        var unread = 0
        /**
         * null means the recording call never ran. false or true is the smart argument it
         * received.
         */
        var started: Boolean? = null
    }

    /** The engine's sinks outlive a test: each screen made here is closed after it. */
    private val screens = mutableListOf<ActivityController<ZmConfActivity>>()

    /**
     * setup() runs the activity through create, start and resume. The controller is kept so
     * reset() can destroy the screen afterwards.
     */
    private fun meetingScreen() = Robolectric.buildActivity(ZmConfActivity::class.java).setup().also { screens += it }.get()

    @After
    fun reset() {
        // Each screen is taken through pause, stop and destroy in lifecycle order, before the
        // flags are restored.
        screens.forEach { it.pause().stop().destroy() }
        apps = false
        host = false
        unread = 0
        started = null
    }

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    /**
     * The Compose node labelled "More" in the toolbar is clicked, and then the sheet is looked up
     * by its tag. If the sheet was not added, the non-null cast throws and the test fails here.
     */
    private fun ZmConfActivity.openMore(): ListView {
        composeNodes(findViewById(R.id.confToolbar)).click("More")
        val sheet = supportFragmentManager.findFragmentByTag("ZmTabletMoreActionSheet") as ZmTabletMoreActionSheet
        // requireView() throws if the sheet has no view yet.
        return sheet.requireView().findViewById(R.id.menuList)
    }

    /**
     * Labels are the toString() of each adapter item, from position 0 to count - 1, and an empty
     * adapter gives an empty list.
     */
    private fun ListView.labels() = (0 until adapter.count).map { adapter.getItem(it).toString() }

    @Test
    fun hostStartsRecordingFromTheSheet() {
        host = true
        unread = 3
        val screen = meetingScreen()
        val list = screen.openMore()
        // With host = true and unread = 3, the chat label carries the count, and the host gets
        // "Record".
        assertEquals(listOf("Chat (3 unread)", "Record"), list.labels())

        // Position 1 and id 1 pick the second entry, "Record", and no row view is passed.
        list.performItemClick(null, 1, 1)
        assertEquals(false, started)  // a plain recording
        // Pending transactions run first, so the sheet's removal is applied before the tag lookup.
        screen.supportFragmentManager.executePendingTransactions()
        assertNull(screen.supportFragmentManager.findFragmentByTag("ZmTabletMoreActionSheet"))
    }

    @Test
    fun participantWithTheHostThereAsksTheHostToRecord() {
        val screen = meetingScreen()
        val labels = screen.openMore().labels()
        // With the flags at their defaults (host false, unread 0), the labels show plain "Chat"
        // and the ask entry.
        assertEquals(listOf("Chat", "Ask the host to record"), labels)
        // Only the labels are read here, so the recording shadow never runs.
        assertTrue(started == null)
    }

    @Test
    fun appsEntryOpensTheMeetingsAppsLauncher() {
        apps = true
        val screen = meetingScreen()
        val list = screen.openMore()
        // With apps = true, "Apps" sits between "Chat" and the record entry, which moves "Apps" to
        // position 1.
        assertEquals(listOf("Chat", "Apps", "Ask the host to record"), list.labels())

        list.performItemClick(null, 1, 1)
        screen.supportFragmentManager.executePendingTransactions()
        val launcher = screen.supportFragmentManager.findFragmentByTag(ZappLauncherFragment.TAG) as ZappLauncherFragment
        // The !! fails the test if the launcher was created without start page info.
        assertEquals(ZappStartPageType.LAUNCHER_PAGE, launcher.startPageInfo!!.pageType())
    }
}
