/*
 * Opens the invite screens for common areas, rooms and buddies by forwarding the caller's activity
 * to InviteActivity. Each call ends with the same argument 0, and the buddy invite also passes
 * true.
 */
package com.belrozo.videobox.confapp.new_arc_api

import android.app.Activity
import com.belrozo.videobox.InviteActivity
import us.zoom.proguard.InviteApi

object ZmInviteAPIImpl : InviteApi {

    override fun inviteCommonAreas(activity: Activity) {
        InviteActivity.showInviteZPA(activity, 0)
    }

    override fun inviteZoomRooms(activity: Activity) {
        InviteActivity.showInviteZoomRooms(activity, 0)
    }

    override fun inviteZoomBuddies(activity: Activity) {
        InviteActivity.showInviteBuddies(activity, true, 0)
    }
}
