package us.zoom.proguard

import android.app.Activity

/** The conference app's invite pages that the participants list opens: contacts, Zoom Rooms, common areas. */
interface InviteApi {
    fun inviteCommonAreas(activity: Activity)

    fun inviteZoomRooms(activity: Activity)

    fun inviteZoomBuddies(activity: Activity)
}
