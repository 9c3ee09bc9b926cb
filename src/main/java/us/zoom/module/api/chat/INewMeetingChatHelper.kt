package us.zoom.module.api.chat

import androidx.fragment.app.FragmentActivity

/** The meeting chat module's helper, as other modules find it through the service locator. */
interface INewMeetingChatHelper {
    /** Rebuilds the meeting screen's toolbar (its buttons follow the meeting's state). */
    fun refreshToolBar(activity: FragmentActivity)
}
