package com.belrozo.videobox.dialog.conf

import android.app.AlertDialog
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.SimpleActivity
import us.zoom.component.businessline.meeting.feature.hosttools.data.ChatWithMode
import us.zoom.proguard.CaptionsUtil
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.ConfMeetingHelper
import us.zoom.proguard.ItemVisibility
import us.zoom.videomeetings.R

/** The host tools' actions: the meeting's topic, whiteboards, suspending activities, chat and recording permissions, as the engine carries them out. */
object ZmHostToolsUtils {

    private const val WHITEBOARD_PAGE = "com.belrozo.videobox.fragment.whiteboard.ZMPtWbFragment"

    private fun confInstType(): Int = ConfAppHub.getConfService().getCurrentConfInstInfo().confInstType

    /** Asks for the meeting's new topic and gives it to the engine. */
    @JvmStatic
    fun editMeetingTopic(fragment: Fragment) {
        val context = fragment.context ?: return
        val input = EditText(context).apply { setText(ConfMeetingHelper.getMeetingTopbarTitle(null)) }
        AlertDialog.Builder(context)
            .setTitle(R.string.zm_host_tools_meeting_topic)
            .setView(input)
            .setPositiveButton(R.string.zm_btn_ok) { _, _ ->
                val topic = input.text.toString().trim()
                if (topic.isNotEmpty()) nativeChangeMeetingTopic(confInstType(), topic)
            }
            .setNegativeButton(R.string.zm_btn_cancel, null)
            .show()
    }

    /** Opens the meeting's whiteboards page. */
    @JvmStatic
    fun showWhiteboards(activity: FragmentActivity) {
        SimpleActivity.show(activity, WHITEBOARD_PAGE, null, 0)
    }

    /** Asks the host to confirm, then suspends everyone's video, audio and sharing. */
    @JvmStatic
    fun suspendActivities(fm: FragmentManager) {
        val context = fm.fragments.firstOrNull()?.context ?: return
        AlertDialog.Builder(context)
            .setTitle(R.string.zm_host_tools_suspend_activities)
            .setMessage(R.string.zm_host_tools_suspend_activities_msg)
            .setPositiveButton(R.string.zm_host_tools_suspend) { _, _ -> nativeSuspendParticipantActivities(confInstType()) }
            .setNegativeButton(R.string.zm_btn_cancel, null)
            .show()
    }

    /** Removes the participants the host chose (the engine's selection in the participants list). */
    @JvmStatic
    fun removeParticipants(activity: FragmentActivity?) {
        nativeRemoveSelectedParticipants(confInstType())
    }

    /** Sets whom participants may chat with. */
    @JvmStatic
    fun showChatWith(fm: FragmentManager, mode: ChatWithMode) {
        nativeSetChatPrivilegeMode(confInstType(), mode.ordinal)
    }

    /** Flips my local recording, or (isClickPermission) the participants' permission to record locally. */
    @JvmStatic
    fun toggleLocalRecord(isClickPermission: Boolean, currentLocalChecked: Boolean, currentPermissionChecked: Boolean) {
        if (isClickPermission) {
            nativeAllowLocalRecord(confInstType(), !currentPermissionChecked)
        } else {
            nativeEnableLocalRecording(confInstType(), !currentLocalChecked)
        }
    }

    /** Flips whether the meeting's content is shared with real-time media streaming apps. */
    @JvmStatic
    fun toggleRtmsShareMeetingContent(currentChecked: Boolean) {
        nativeEnableRtmsShareMeetingContent(confInstType(), !currentChecked)
    }

    /** Flips the meeting's notes. */
    @JvmStatic
    fun toggleNotes(currentChecked: Boolean) {
        nativeEnableNotes(confInstType(), !currentChecked)
    }

    /** One host-tools item: whether it shows, can be used and is on. */
    class ItemResult(private val shown: Boolean, private val enabled: Boolean, private val checked: Boolean) {
        fun isShown(): Boolean = shown
        fun isEnabled(): Boolean = enabled
        fun isChecked(): Boolean = checked
    }

    private fun isHost(): Boolean = CaptionsUtil.isHostOrCoHost()

    private fun offered(feature: Int): Boolean = ItemVisibility.isFeatureOffered(confInstType(), feature)

    /** The participants' permission to record: the host's switch, on while they may record locally. */
    @JvmStatic
    fun getRecordPermissionState(): ItemResult =
        ItemResult(isHost() && offered(ItemVisibility.FEATURE_RECORDING), true, nativeIsLocalRecordAllowed(confInstType()))

    /** Recording on this device: shown while the meeting allows local recording, on while I record. */
    @JvmStatic
    fun getLocalRecordState(): ItemResult {
        val allowed = nativeIsLocalRecordAllowed(confInstType())
        return ItemResult(offered(ItemVisibility.FEATURE_RECORDING), allowed, allowed && nativeIsLocalRecording(confInstType()))
    }

    /** The meeting's notes: the host's switch where the engine offers notes. */
    @JvmStatic
    fun getNotesState(): ItemResult =
        ItemResult(isHost() && offered(ItemVisibility.FEATURE_NOTES), true, nativeIsNotesEnabled(confInstType()))

    /** Sharing the meeting's content with real-time media streaming apps: the host's switch. */
    @JvmStatic
    fun getRtmsShareMeetingContentState(): ItemResult =
        ItemResult(isHost() && offered(ItemVisibility.FEATURE_REAL_TIME_MEDIA_STREAM), true, nativeIsRtmsShareMeetingContentEnabled(confInstType()))

    /** Turning the sharing off while a streaming app runs asks the host first. */
    @JvmStatic
    fun shouldShowRtmsDisableDialog(): Boolean = nativeIsRtmsStreaming(confInstType())

    /** Starts enhanced multi-share; isAllowParticipantView lets participants see the shared screens. */
    @JvmStatic
    fun startEnhanceMultishareMode(isAllowParticipantView: Boolean) {
        nativeStartEnhanceMultishareMode(confInstType(), isAllowParticipantView)
    }

    private external fun nativeIsLocalRecordAllowed(confInstType: Int): Boolean
    private external fun nativeIsLocalRecording(confInstType: Int): Boolean
    private external fun nativeIsNotesEnabled(confInstType: Int): Boolean
    private external fun nativeIsRtmsShareMeetingContentEnabled(confInstType: Int): Boolean
    private external fun nativeIsRtmsStreaming(confInstType: Int): Boolean
    private external fun nativeStartEnhanceMultishareMode(confInstType: Int, allowParticipantView: Boolean): Boolean
    private external fun nativeChangeMeetingTopic(confInstType: Int, topic: String): Boolean
    private external fun nativeSuspendParticipantActivities(confInstType: Int): Boolean
    private external fun nativeRemoveSelectedParticipants(confInstType: Int): Boolean
    private external fun nativeSetChatPrivilegeMode(confInstType: Int, mode: Int): Boolean
    private external fun nativeAllowLocalRecord(confInstType: Int, allow: Boolean): Boolean
    private external fun nativeEnableLocalRecording(confInstType: Int, enable: Boolean): Boolean
    private external fun nativeEnableRtmsShareMeetingContent(confInstType: Int, enable: Boolean): Boolean
    private external fun nativeEnableNotes(confInstType: Int, enable: Boolean): Boolean
}
