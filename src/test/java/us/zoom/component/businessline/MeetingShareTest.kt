package us.zoom.component.businessline

import android.os.Looper
import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.belrozo.videobox.conference.ui.ZmConfActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import us.zoom.component.businessline.meeting.feature.share.sheet.view.ShareActionSheetBottomSheet
import us.zoom.proguard.ShareActionPresenter
import us.zoom.proguard.ShareStateHub
import us.zoom.videomeetings.R
import start.texts
import start.click

/** The toolbar's Share opens the share action sheet; a screen share the engine takes turns Share into Stop share. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MeetingShareTest.ShareEngine::class])
class MeetingShareTest {

    /**
     * The share engine: it takes a screen share and the content I share. One shadow, with static methods: the presenter
     * outlives a test and may have been made where this shadow was not on.
     */
    @Implements(ShareActionPresenter::class)
    class ShareEngine {
        companion object {
            /** Whether the engine takes a screen share. */
            @JvmStatic
            var takesScreenShare = true

            @JvmStatic
            @Implementation
            fun nativeStartShareScreen(): Boolean = takesScreenShare

            /** How often the engine was told to start a share of content. */
            @JvmStatic
            var contentShares = 0

            @JvmStatic
            @Implementation
            fun nativeStartShareContent(): Boolean = true.also { contentShares++ }

            @JvmStatic
            @org.robolectric.annotation.Resetter
            fun reset() {
                takesScreenShare = true
                contentShares = 0
            }
        }
    }

    @Before
    fun freeComposeFrames() = start.AppStarter.freeComposeFrames()

    @After
    fun noShare() = ShareStateHub.states.update(false)

    private fun View.nodes(): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idle()
        val root = ((this as ComposeView).getChildAt(0) as RootForTest).semanticsOwner
        return root.getAllSemanticsNodes(mergingEnabled = true)
    }

    @Test
    fun shareOpensTheSheetAndAScreenShareStops() {
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = screenController.get()
        val toolbar = screen.findViewById<View>(R.id.confToolbar)

        toolbar.nodes().click("Share")
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.supportFragmentManager.findFragmentByTag("ShareActionSheetBottomSheet") as ShareActionSheetBottomSheet
        assertEquals(listOf("Share", "Close", "Screen", "Photo", "Video", "File"), sheet.requireView().nodes().texts())

        // The engine takes the screen share: the sheet closes and the toolbar offers Stop share.
        sheet.requireView().nodes().click("Screen")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.supportFragmentManager.findFragmentByTag("ShareActionSheetBottomSheet"))
        assertTrue(toolbar.nodes().texts().contains("Stop share"))

        // Stop share ends it without opening the sheet.
        toolbar.nodes().click("Stop share")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(toolbar.nodes().texts().contains("Share"))
        assertNull(screen.supportFragmentManager.findFragmentByTag("ShareActionSheetBottomSheet"))
        screenController.destroy()
    }

    @Test
    fun aFileNeedsStorageAndARefusalExplainsIt() {
        val screenController = Robolectric.buildActivity(ZmConfActivity::class.java).setup()
        val screen = screenController.get()
        screen.findViewById<View>(R.id.confToolbar).nodes().click("Share")
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.supportFragmentManager.findFragmentByTag("ShareActionSheetBottomSheet") as ShareActionSheetBottomSheet

        // Without storage access a file is not picked: the sheet asks for the permission and stays.
        sheet.requireView().nodes().click("File")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.isAdded)

        // Refused: the sheet closes and says the app can't reach the files.
        @Suppress("DEPRECATION")
        sheet.onRequestPermissionsResult(2101, arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE),
            intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.supportFragmentManager.findFragmentByTag("ShareActionSheetBottomSheet"))
        assertTrue(screen.supportFragmentManager.findFragmentByTag("PermissionUnableAccessDialog") != null)
        assertFalse(ShareStateHub.states.stateFlow.value)
        screenController.destroy()
    }
}
