package us.zoom.component.businessline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import us.zoom.component.businessline.meeting.business.handler.ZmJoinWaitingPromptBizHandler
import us.zoom.component.businessline.meeting.events.ZmFeatureDisplayEvent
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.proguard.ConfData
import us.zoom.proguard.ConfDataImpl
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfParticipants
import us.zoom.proguard.EventBus2
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.MeetingTipsData
import us.zoom.proguard.MeetingTipsEvent
import us.zoom.proguard.ParticipantInfo
import us.zoom.proguard.UserMatcher
import us.zoom.proguard.WaitingRoomPromptFeature
import us.zoom.proguard.WaitingRoomUsers

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ZmJoinWaitingPromptBizHandlerTest.PromptOn::class, ZmJoinWaitingPromptBizHandlerTest.UserCommands::class])
class ZmJoinWaitingPromptBizHandlerTest {

    /** The engine of this test's meeting prompts for the waiting room. */
    @Implements(WaitingRoomPromptFeature::class)
    class PromptOn {
        companion object {
            @JvmStatic
            @Implementation
            fun nativeIsEnabled(): Boolean = true
        }
    }

    /** The engine records the user commands it is asked to carry out. */
    @Implements(ConfDataImpl::class)
    class UserCommands {
        @Implementation
        fun nativeHandleUserCmd(confInstType: Int, cmd: Int, userID: Long): Boolean {
            commands.add(cmd to userID)
            return true
        }
    }

    private var waiting = listOf<ParticipantInfo>()

    /** A meeting whose waiting room holds [waiting]. */
    private val sdk = object : MeetingSdk by ZmMeetingSDKMgr {
        override fun data() = object : ConfData, ConfParticipants, WaitingRoomUsers {
            override fun participants() = this
            override fun userMatcher() = UserMatcher()
            override fun waitingRoom() = this
            override fun getUsers(confInstInfo: ConfInstInfo) = waiting
        }
    }

    private val conf = ConfInstCodec.encode(ConfInstInfo(1, 0))

    private fun joinWaitingRoom(vararg ids: Long) {
        ZmMeetingUISink.OnBatchUserStatusChanged(conf, 2, ids, ids, IntArray(ids.size), BooleanArray(ids.size))
        ShadowLooper.idleMainLooper()
    }

    companion object {
        val commands = mutableListOf<Pair<Int, Long>>()
    }

    @Test
    fun peopleEnteringTheWaitingRoomShowATipThatAdmitsOrOpensTheList() {
        val scope = CoroutineScope(Dispatchers.Main)
        val bus = EventBus2()
        val events = mutableListOf<Any>()
        bus.subscribe(scope) { events.add(it) }
        ShadowLooper.idleMainLooper()
        ZmJoinWaitingPromptBizHandler(RuntimeEnvironment.getApplication(), scope, sdk, bus).start()

        waiting = listOf(ParticipantInfo(16778240L, "Ada"))
        joinWaitingRoom(16778240L)
        val one = ((events.single() as MeetingTipsEvent.Show).tips as MeetingTipsData.ButtonTip)
        assertEquals("Ada entered the waiting room", one.title)
        assertEquals("Admit", one.btnAdmitTitle)
        one.onMainBtnClick()
        assertEquals(listOf(52 to 16778240L), commands)

        // The same person again changes nothing; a second person turns the tip into a count.
        joinWaitingRoom(16778240L)
        assertEquals(1, events.size)
        waiting = waiting + ParticipantInfo(16779264L, "Bo")
        joinWaitingRoom(16779264L)
        val two = ((events[1] as MeetingTipsEvent.Show).tips as MeetingTipsData.ButtonTip)
        assertEquals("2 people entered the waiting room", two.title)
        assertNull(two.btnAdmitTitle)
        two.onSecondaryAction()
        ShadowLooper.idleMainLooper()
        assertEquals(ZmFeatureDisplayEvent.ParticipantList(ZmFeatureDisplayEvent.Action.SHOW), events[2])
        scope.cancel()
    }
}
