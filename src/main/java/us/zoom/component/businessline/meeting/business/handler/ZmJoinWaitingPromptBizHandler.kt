/*
 * Shows a tip at the top of the screen whenever the set of users in the waiting room changes, and
 * removes it when the room empties. After addObserver registers it for conference status events,
 * OnBatchUserStatusChanged picks out join-waiting-room batches, re-reads the waiting room list
 * from the SDK and compares it with the count and first user remembered from the last batch. Only
 * a real change reaches updateTip, which either posts a remove event or builds a button tip. The
 * tip's buttons post a participant-list display event or send the admit command for the one
 * waiting user. removeObserver stops the callbacks.
 */
package us.zoom.component.businessline.meeting.business.handler

import android.content.Context

import kotlinx.coroutines.CoroutineScope

import us.zoom.component.businessline.meeting.events.ZmFeatureDisplayEvent
import us.zoom.component.businessline.meeting.layout.common.data.MeetingTipsID
import us.zoom.component.businessline.meeting.layout.common.data.MeetingTipsPosition
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.BizHandler
import us.zoom.proguard.CaptionsUtil
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfStatusListener
import us.zoom.proguard.EventBus2
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.MeetingTipsData
import us.zoom.proguard.MeetingTipsEvent
import us.zoom.proguard.ParticipantInfo
import us.zoom.proguard.WaitingRoomPromptFeature
import us.zoom.videomeetings.R

class ZmJoinWaitingPromptBizHandler(
    private val appCtx: Context,
    private val mainScope: CoroutineScope,
    private val sdk: MeetingSdk,
    private val eventBus: EventBus2
) : BizHandler, ConfStatusListener {

    companion object {
        private const val TAG = "ZmJoinWaitingPromptBizHandler"
        private const val CONF_INST_TYPE_DEFAULT = 1
        private const val USER_EVENT_ON_JOIN_WAITING_ROOM = 2
        private const val USER_CMD_ADMIT_TO_MEETING = 52
    }

    /**
     * Size of the waiting room list from the last batch that reached updateTip. It is null until
     * that first batch, so the first batch always updates the tip, even when the list is empty.
     */
    private var lastUserCount: Int? = null
    /**
     * First user of that same list. It is compared only when the count stays at one, and becomes
     * null after a batch with an empty list.
     */
    private var lastUser: ParticipantInfo? = null

    override fun addObserver() {
        sdk.confEvents().statusEvents().observe(this)
    }

    override fun removeObserver() {
        sdk.confEvents().statusEvents().unobserve(this)
    }

    /**
     * A batch with the same count of one but a different user still refreshes the tip, for example
     * when user A leaves as user B arrives. With the same count of two or more, the tip keeps its
     * old text. For example, lastUserCount 2 and a new list of 3 shows the multiple-users message,
     * while a second batch of 3 is only logged.
     */
    override fun OnBatchUserStatusChanged(
        confInstInfo: ConfInstInfo,
        userCMD: Int,
        userIDArray: LongArray,
        uniqueUserIDArray: LongArray,
        userActionArray: IntArray,
        isMyselfArray: BooleanArray
    ) {
        // Only the default conference instance is handled; events from other instances leave the
        // stored state untouched.
        if (confInstInfo.confInstType != CONF_INST_TYPE_DEFAULT) {
            return
        }

        when (userCMD) {
            USER_EVENT_ON_JOIN_WAITING_ROOM -> {
                if (userIDArray.isEmpty()) {
                    return
                }
                if (!WaitingRoomPromptFeature.isEnabled()) {
                    return
                }
                // The batch arrays only trigger the check; the tip is built from the SDK's full
                // waiting room list, not from userIDArray.
                val newUserList = sdk.data().participants().waitingRoom().getUsers(confInstInfo)
                val newUserCount = newUserList.size
                val oldCount = lastUserCount
                // A count that drops to zero also takes this branch and so removes the tip.
                if (oldCount == null || newUserCount != oldCount) {
                    Logger2.log(TAG, "OnBatchUserStatusChanged called, userCount=$newUserCount, firstUserID=${newUserList.getOrNull(0)?.userID}")
                    lastUserCount = newUserCount
                    lastUser = newUserList.getOrNull(0)
                    updateTip(confInstInfo, newUserList)
                } else if (newUserCount > 0) {
                    if (newUserCount == 1) {
                        val lastUserItem = lastUser
                        // Whether it is the same user is decided by the SDK's user matcher, not by
                        // comparing userID values directly.
                        if (lastUserItem != null && sdk.data().userMatcher()
                                .isSameUser(newUserList[0], lastUserItem)
                        ) {
                            Logger2.log(TAG, "OnBatchUserStatusChanged return, same user")
                            return
                        }
                        Logger2.log(TAG, "OnBatchUserStatusChanged called, userCount=$newUserCount, firstUserID=${newUserList.getOrNull(0)?.userID}")
                        lastUserCount = newUserCount
                        lastUser = newUserList.getOrNull(0)
                        updateTip(confInstInfo, newUserList)
                    } else {
                        Logger2.log(TAG, "OnBatchUserStatusChanged return, userCount >= 2")
                    }
                } else {
                    Logger2.log(TAG, "OnBatchUserStatusChanged return, userCount <= 0")
                }
            }
        }
    }

    private fun updateTip(confInstInfo: ConfInstInfo, userList: List<ParticipantInfo>) {
        if (userList.isEmpty()) {
            removeTip()
        } else {
            showTip(confInstInfo, userList)
        }
    }

    private fun removeTip() {
        Logger2.log(TAG, "removeTip called")
        eventBus.post(
            mainScope,
            MeetingTipsEvent.Remove(MeetingTipsID.TIP_WAITING_ROOM_USER_UPDATED)
        )
    }

    /**
     * The title, the buttons and the admit action all depend on the list size: one user gives a
     * named message and an admit button, and more users give a count message. The admit lambda
     * captures firstUser, so admission targets the user shown when the tip was built, even if the
     * room has changed since.
     */
    private fun showTip(
        confInstInfo: ConfInstInfo,
        userList: List<ParticipantInfo>
    ) {
        Logger2.log(TAG, "showTip called")
        var userCount = ""
        var firstUser: ParticipantInfo? = null
        userCount = when {
            userList.size > 1 -> {
                appCtx.getString(
                    R.string.zm_waiting_room_multiple_entered_msg_153844,
                    userList.size
                )
            }

            userList.size == 1 -> {
                firstUser = userList[0]
                appCtx.getString(
                    R.string.zm_waiting_room_one_entered_msg_153844,
                    CaptionsUtil.getDisplayName(firstUser)
                )
            }

            else -> {
                ""
            }
        }
        val seeDetails =
            appCtx.getString(R.string.zm_waiting_room_entered_btn_153844)
        // The admit title is set only for a single user. For larger lists it is null and firstUser
        // also stays null, so the main button click does nothing.
        val admit: String? = if (userList.size == 1) {
            appCtx.getString(R.string.zm_btn_admit)
        } else {
            null
        }
        val tips = MeetingTipsData.ButtonTip(
            MeetingTipsID.TIP_WAITING_ROOM_USER_UPDATED,
            title = userCount,
            btnSecondaryTitle = seeDetails,
            onSecondaryAction = ::showPList,
            position = MeetingTipsPosition.TOP,
            btnAdmitTitle = admit,
            onMainBtnClick = {
                firstUser?.let { admitUser(confInstInfo, it) }
            }
        )
        eventBus.post(mainScope, MeetingTipsEvent.Show(tips))
    }

    private fun showPList() {
        Logger2.log(TAG, "showPList called")

        eventBus.post(mainScope, ZmFeatureDisplayEvent.ParticipantList(ZmFeatureDisplayEvent.Action.SHOW))
    }

    /**
     * Sends USER_CMD_ADMIT_TO_MEETING for this user's userID through the SDK instance returned by
     * ZmMeetingSDKMgr, rather than through the injected sdk.
     */
    private fun admitUser(confInstInfo: ConfInstInfo, userInfo: ParticipantInfo) {
        Logger2.log(TAG, "admitUser called")
        ZmMeetingSDKMgr.getMeetingSdk().confApi().userApi().handleUserCmd(
            confInstInfo,
            USER_CMD_ADMIT_TO_MEETING,
            userInfo.userID
        )
    }
}
