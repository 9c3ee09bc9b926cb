/*
 * Signs in to the Meetings tab and checks what the cross banner's action click does. A repository
 * delegates to the app's own but serves one MutableStateFlow of transfers from f and
 * meetingGroupsFlow, and a collector keeps the controller's transfer list current.
 * collectCrossBanner sets the BannerConfig's click listener, which is clicked once with a single
 * direct transfer and again after the flow holds two.
 */
package us.zoom.premeeting.page

import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import start.AppStarter
import us.zoom.android.navigation.NavigationViewModel
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.premeeting.controller.ZmPreMeetingController
import us.zoom.proguard.BannerConfig
import us.zoom.proguard.MeetingItemSummary
import us.zoom.proguard.MeetingListEvents
import us.zoom.proguard.MeetingListRepository
import us.zoom.proguard.MeetingServiceHolder
import us.zoom.proguard.PageHost

/** The Meetings tab's cross banner: a click acts on the controller's transfer list as it is at click time. */
@RunWith(RobolectricTestRunner::class)
class CrossBannerTest {
    @Test
    fun aSingleDirectTransferRunsItsActionAndSeveralOpenTheList() {
        // This sign-in script has no "Not now" step, unlike the other tests, and first_login is
        // saved as false before launch.
        PreferenceUtil.saveBooleanValue("first_login", false)
        val app = AppStarter()
        app.launch()
        app.act("type:edtAccount=demo@example.com,click:Next,type:txtPassword=demo123,click:Sign in,click:Meetings")
        val home = app.current() as FragmentActivity

        val actions = mutableListOf<String>()
        val transfer = MeetingItemSummary(1L, "Review", runsDirectly = true, directAction = { actions.add("direct") })
        val transfers = MutableStateFlow(listOf(transfer))
        // Delegation with by keeps every other repository call on the app's repository.
        val repo = object : MeetingListRepository by MeetingServiceHolder.getMeetingListRepository() {
            override fun f(): Flow<List<MeetingItemSummary>> = transfers
            override fun meetingGroupsFlow(): Flow<List<MeetingItemSummary>> = transfers
        }
        val controller = ZmPreMeetingController(null, home, repo)
        // The page collects the list while it shows; the click reads what was collected.
        controller.scope.launch { controller.getTransferList().collect {} }
        // Idling lets the collector take the first list before the banner is wired.
        ShadowLooper.idleMainLooper()
        val page = ZmPreMeetingPage(controller, object : PageHost {
            override fun getAttachedActivity() = home
            override fun requestClosePage(data: Any?) {}
        }, null)
        val config = BannerConfig()
        val lobby = mutableStateOf(emptyList<MeetingListEvents.MeetingUpdate>())
        // runBlocking returns only after collectCrossBanner does, so the listener is in place for
        // the asserts.
        runBlocking {
            collectCrossBanner(ViewModelProvider(home)[NavigationViewModel::class.java], false,
                mutableStateOf(listOf(transfer)), lobby, mutableStateOf(config), page, home, CoroutineScope(Dispatchers.Main))
        }

        assertNotNull(config.actionClickListener)
        config.actionClickListener!!.onClick(null)
        assertEquals(listOf("direct"), actions)

        // Two transfers by click time: the transfer page opens instead of the first's action.
        transfers.value = listOf(transfer, transfer.copy(meetNumber = 2L))
        // The collector must see the two-item list before the click reads it.
        ShadowLooper.idleMainLooper()
        config.actionClickListener!!.onClick(null)
        // The transfer page is added through a fragment transaction, so the looper is idled before
        // looking up its tag.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("direct"), actions)
        assertNotNull(home.supportFragmentManager.findFragmentByTag("ZmTransferMeetingFragment"))
    }
}
