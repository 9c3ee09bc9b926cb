/*
 * Shows the messenger's contacts of one kind and invites the ticked ones to the current meeting.
 * The three show functions start this screen for a result, passing the kind as an extra. onCreate
 * filters the contacts once into contacts and lists their names in the same order, so a list
 * position is also an index into contacts. Invite sends one invitation for each ticked contact and
 * returns RESULT_OK. Cancel finishes without setting a result, which the caller sees as
 * RESULT_CANCELED.
 */
package com.belrozo.videobox

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import us.zoom.component.sdk.messagesdk.jni.buddy.ZoomBuddyNative
import us.zoom.component.sdk.messagesdk.jni.message.ZmMessengerNative
import us.zoom.proguard.ConfMeetingHelper
import us.zoom.proguard.ZoomBuddy
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R

/**
 * Invites people to the meeting going on: the chat engine's contacts of one kind (people, Zoom
 * Rooms, or common-area devices), ticked, get the meeting's invitation through the engine.
 */
class InviteActivity : ZMActivity() {
    companion object {
        private const val EXTRA_KIND = "invite_kind"
        private const val EXTRA_IN_MEETING = "invite_in_meeting"
        const val KIND_BUDDIES = 0
        const val KIND_ZOOM_ROOMS = 1
        const val KIND_COMMON_AREAS = 2

        @JvmStatic
        fun showInviteZPA(activity: Activity, requestCode: Int) = show(activity, KIND_COMMON_AREAS, true, requestCode)

        @JvmStatic
        fun showInviteZoomRooms(activity: Activity, requestCode: Int) = show(activity, KIND_ZOOM_ROOMS, true, requestCode)

        @JvmStatic
        fun showInviteBuddies(activity: Activity, inMeeting: Boolean, requestCode: Int) =
            show(activity, KIND_BUDDIES, inMeeting, requestCode)

        private fun show(activity: Activity, kind: Int, inMeeting: Boolean, requestCode: Int) {
            val intent = Intent(activity, InviteActivity::class.java)
                .putExtra(EXTRA_KIND, kind)
                .putExtra(EXTRA_IN_MEETING, inMeeting)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private val messenger = ZmMessengerNative()
    private var contacts: List<ZoomBuddy> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.zm_invite_activity_rest14)
        // A missing kind falls back to people.
        val kind = intent.getIntExtra(EXTRA_KIND, KIND_BUDDIES)
        findViewById<TextView>(R.id.txtInviteTitle).setText(
            when (kind) {
                KIND_ZOOM_ROOMS -> R.string.zm_invite_zoom_rooms_rest14
                KIND_COMMON_AREAS -> R.string.zm_invite_common_areas_rest14
                else -> R.string.zm_invite_contacts_rest14
            }
        )
        contacts = contactsOf(kind)
        val list = findViewById<ListView>(R.id.inviteList)
        list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        // Each row shows the screen name, else the jid, else an empty string.
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, contacts.map { it.screenName ?: it.jid ?: "" })
        findViewById<View>(R.id.txtInviteEmpty).visibility = if (contacts.isEmpty()) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.btnInvite).setOnClickListener { invite(kind, list) }
        findViewById<Button>(R.id.btnInviteCancel).setOnClickListener { finish() }
    }

    /** The engine's contacts of the kind: rooms, room devices (common areas), or people (neither). */
    private fun contactsOf(kind: Int): List<ZoomBuddy> {
        val buddyNative = ZoomBuddyNative()
        // Walks indexes 0 until buddyCount, so a count of 0 gives an empty list and the
        // empty-state text.
        return (0 until messenger.buddyCount).map { ZoomBuddy(messenger.getBuddyAt(it)) }.filter { buddy ->
            val room = buddyNative.isZoomRoom(buddy)
            val device = buddyNative.isRoomDevice(buddy)
            // A contact that is both a room and a device counts only as a room; people are the
            // contacts that are neither.
            when (kind) {
                KIND_ZOOM_ROOMS -> room
                KIND_COMMON_AREAS -> device && !room
                else -> !room && !device
            }
        }
    }

    /** Sends the meeting's invitation to each ticked contact (rooms and devices as rooms); then closes. */
    private fun invite(kind: Int, list: ListView) {
        // The meeting number is read at the tap, so the invitation carries the number current
        // then.
        val meetingNumber = ConfMeetingHelper.getMeetingNumber().toString()
        val checked = list.checkedItemPositions
        contacts.forEachIndexed { index, buddy ->
            val jid = buddy.jid
            // Unticked rows read false from the sparse array, and contacts without a jid are
            // skipped.
            if (checked.get(index) && !jid.isNullOrEmpty()) {
                // The last argument is 0 for people and 1 for rooms and devices.
                messenger.inviteToMeeting(jid, meetingNumber, if (kind == KIND_BUDDIES) 0L else 1L)
            }
        }
        // RESULT_OK is returned even when nothing was ticked.
        setResult(RESULT_OK)
        finish()
    }
}
