/*
 * Checks the video strip controller over a shadowed layout that always returns users 5, 7 and 9.
 * The controller runs on an Unconfined scope, and its strip items are read straight after start().
 * The caller's filter drops user 7 from them. Paging is then checked against a page count that the
 * test changes between steps.
 */
package us.zoom.component.businessline.video

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import us.zoom.component.businessline.meeting.feature.common.video.ZmStripeVideoCtrl
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.EventBus2
import us.zoom.proguard.LayoutCalculator
import us.zoom.proguard.StreamId

/** The video strip lays out the engine's users (less those the caller filters out) and pages within its page count. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StripeVideoCtrlTest.Layout::class])
class StripeVideoCtrlTest {

    /** The engine's video layout: users 5, 7 and 9. */
    @Implements(LayoutCalculator::class)
    class Layout {
        companion object {
            @JvmStatic
            @Implementation
            fun nativeGetLayoutUsers(confInstType: Int, withVideoOn: Boolean, withVideoOff: Boolean, maxCount: Int, excluded: LongArray): LongArray =
                longArrayOf(5, 7, 9)
        }
    }

    @Test
    fun stripeShowsFilteredUsersAndPagesWithinItsCount() {
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val sdk = ZmMeetingSDKMgr.getMeetingSdk()
        val ctrl = ZmStripeVideoCtrl(sdk, EventBus2(), scope) { users -> users.filter { it.userID != 7L } }
        ctrl.start()
        val inst = sdk.service().getCurrentConfInstInfo()
        // 5, 7 and 9 less the filtered 7 leave 5 and 9, each tied to the current conference
        // instance.
        assertEquals(listOf(StreamId(inst, 5), StreamId(inst, 9)), ctrl.getStripeItems().value)

        ctrl.setPageCount(3)
        // Four steps with three pages end on index 2, the last page: the index stops there rather
        // than wrapping.
        repeat(4) { ctrl.nextPage() }
        assertEquals(2, ctrl.getPageIndexFlow().value)
        ctrl.setPageCount(2)
        // Shrinking to two pages pulls the index back to 1, the new last page.
        assertEquals(1, ctrl.getPageIndexFlow().value)
        ctrl.stop()
        scope.cancel()
    }
}
