/*
 * start registers the object with ZmMeetingUISink and stop removes it, so the two calls must be
 * paired. groups() rebuilds the whole list from engine queries on each call and holds no state
 * between calls. Both user-event callbacks ignore their arguments and only ask the dispatcher to
 * refresh the body, so the pages then call groups() again.
 */
package us.zoom.proguard

import android.content.Context
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.videomeetings.R

/**
 * The participants list over the conference engine: the users in the meeting (me first), then
 * those in the waiting room. A change of the meeting's users (the meeting UI sink's user events)
 * reaches the list's pages through [dispatcher]; the header's close calls [onClose].
 */
class ConfPListApi(
    private val sdk: MeetingSdk,
    private val context: Context,
    private val dispatcher: PListDispatcher,
    private val onClose: () -> Unit,
) : PListApi, PListApi.Header, PListApi.Body, ConfStatusListener {

    /**
     * Until start runs, user changes do not reach the dispatcher.
     */
    fun start() = ZmMeetingUISink.observe(this)

    fun stop() = ZmMeetingUISink.unobserve(this)

    override fun header(): PListApi.Header = this

    override fun body(): PListApi.Body = this

    /** Inviting needs the conference app's invite API. */
    override fun isInviteEnabled(): Boolean = ConfAppHub.instance.getHostSdkApi()?.inviteAPI != null

    override fun isCloseEnabled(): Boolean = true

    override fun moreMenu(): List<List<PListMenuItem>> = emptyList()

    override fun close() = onClose()

    /** Invite asks whom to invite (contacts, Zoom Rooms, common areas) over the meeting screen. */
    override fun invite() {
        // Without an invite API or a current activity, invite returns silently and shows nothing.
        val api = ConfAppHub.instance.getHostSdkApi()?.inviteAPI ?: return
        val activity = ConfActivityHolder.currentActivity() ?: return
        // The index of the tapped item maps onto this list: 0 is contacts, 1 is Zoom Rooms, and
        // any other index is common areas. The when below must keep this same order.
        val choices = listOf(R.string.zm_invite_contacts_rest14, R.string.zm_invite_zoom_rooms_rest14, R.string.zm_invite_common_areas_rest14)
        android.app.AlertDialog.Builder(activity)
            .setItems(choices.map { activity.getString(it) }.toTypedArray()) { _, which ->
                when (which) {
                    0 -> api.inviteZoomBuddies(activity)
                    1 -> api.inviteZoomRooms(activity)
                    else -> api.inviteCommonAreas(activity)
                }
            }
            .show()
    }

    override fun groups(): List<Pair<String, List<PListUser>>> {
        // The instance is read once, so every query in one call uses the same type.
        val conf = sdk.service().getCurrentConfInstInfo()
        val type = conf.confInstType
        val me = nativeGetMyselfUserId(type)
        val meLabel = context.getString(R.string.zm_plist_me_label)
        // A null id array gives an empty group. sortedBy is stable and false sorts before true, so
        // ids [5, 9, 3] with me = 9 become [9, 5, 3], and everyone else keeps the engine's order.
        val inMeeting = (nativeGetInMeetingUserIds(type) ?: LongArray(0)).sortedBy { it != me }.map { id ->
            PListUser(
                id = id.toString(),
                name = nativeGetUserName(type, id) ?: "",
                searchKey = "user_$id",
                hasAudio = nativeHasAudio(type, id),
                audioOn = !nativeIsAudioMuted(type, id),
                hasVideo = true,
                videoOn = nativeIsVideoOn(type, id),
                isMyself = id == me,
                meLabel = meLabel,
            )
        }
        // The in-meeting group is always returned, even when it is empty.
        val groups = mutableListOf(context.getString(R.string.zm_plist_group_in_meeting) to inMeeting)
        val waiting = sdk.data().participants().waitingRoom().getUsers(conf)
        // The waiting-room group is added only when it has users.
        if (waiting.isNotEmpty()) {
            groups += context.getString(R.string.zm_plist_group_waiting_room) to waiting.map {
                // The five Boolean arguments are all false, so waiting users show no audio or
                // video and are never marked as me.
                PListUser(it.userID.toString(), it.displayName, "waiting_${it.userID}", false, false, false, false, false, meLabel)
            }
        }
        return groups
    }

    /**
     * No user gets a menu. Every group is reported loaded and expanded, and groupKey is not read.
     */
    override fun menuFor(user: PListUser): List<List<PListMenuItem>>? = null

    override fun isGroupLoaded(groupKey: String): Boolean = true

    override fun isGroupExpanded(groupKey: String): Boolean = true

    /**
     * Any status change triggers a full body refresh, whatever the instance, command or user.
     */
    override fun OnUserStatusChanged(confInstInfo: ConfInstInfo, cmd: Int, userID: Long, userAction: Int, isMyself: Boolean) {
        dispatcher.dispatchBodyChanged()
    }

    override fun onUserListChanged(
        confInstInfo: ConfInstInfo,
        userCMD: Int,
        userIDArray: LongArray,
        uniqueUserIDArray: LongArray,
        userActionArray: IntArray,
        isMyselfArray: BooleanArray,
    ) {
        // Like the single-user event, this refreshes the whole body and reads none of the arrays.
        dispatcher.dispatchBodyChanged()
    }

    /**
     * The natives are static and take the instance type explicitly, so they hold no per-object
     * state.
     */
    companion object {
        @JvmStatic
        private external fun nativeGetInMeetingUserIds(confInstType: Int): LongArray?

        @JvmStatic
        private external fun nativeGetMyselfUserId(confInstType: Int): Long

        @JvmStatic
        private external fun nativeGetUserName(confInstType: Int, userID: Long): String?

        @JvmStatic
        private external fun nativeHasAudio(confInstType: Int, userID: Long): Boolean

        @JvmStatic
        private external fun nativeIsAudioMuted(confInstType: Int, userID: Long): Boolean

        @JvmStatic
        private external fun nativeIsVideoOn(confInstType: Int, userID: Long): Boolean
    }
}
