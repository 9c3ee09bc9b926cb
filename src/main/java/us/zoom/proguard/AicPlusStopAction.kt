package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.component.sdk.meetingsdk.jni.aicplus.ZmAICPlusNative

/** Stops the meeting's AI features: a host or co-host turns them off, an attendee asks the host to. */
object AicPlusStopAction {
    private const val TAG = "AicPlusStopAction"

    @JvmStatic
    fun perform(activity: FragmentActivity?) {
        val confInst = ZmMeetingSDKMgr.service().getCurrentConfInstInfo()
        val myUserId = MeetingUserApi.getMyUserId()
        when {
            AicPlusConfState.canStopDirectly() -> ZmAICPlusNative().turnOffAICompanionByHostCohost(confInst, myUserId, false)
            AicPlusConfState.canAskHostToStop() -> ZmAICPlusNative().turnOffAICompanionByAttendee(confInst, myUserId, false)
            else -> Logger2.info(TAG, "perform: neither stop nor ask allowed")
        }
    }
}
