package us.zoom.proguard

import android.content.Context
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr

/** The conference instance the user is in now. */
object ConfInstInfoFactory {
    fun create(context: Context): ConfInstInfo = ZmMeetingSDKMgr.service().getCurrentConfInstInfo()
}
