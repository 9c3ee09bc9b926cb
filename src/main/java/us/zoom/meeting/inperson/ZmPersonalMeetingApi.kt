package us.zoom.meeting.inperson

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import androidx.core.text.BidiFormatter
import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.confapp.ConfAppProtos.CCMessage
import com.belrozo.videobox.confapp.personalmeeting.listener.ZmPersonalMeetingLTTListener
import com.belrozo.videobox.confapp.personalmeeting.listener.ZmPersonalMeetingUIListener
import com.belrozo.videobox.conference.ui.ZmConfActivity
import com.belrozo.videobox.view.AvatarView
import us.zoom.component.sdk.meetingsdk.sink.ltt.ZmLTTTextSink
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.Logger2
import us.zoom.uicommon.activity.ZMActivity

/**
 * The in-person (face-to-face) meeting as its page asks the engine: its recording, transcript, speakers
 * and audio. The answers and actions are the engine's; the page-side steps (listening, going back, leaving) are here.
 */
class ZmPersonalMeetingApi {

    private val uiListener = ZmPersonalMeetingUIListener()
    private val lttListener = ZmPersonalMeetingLTTListener()

    /** The page hears the meeting's status and caption events while it is shown. */
    fun listenToCallbacks(listen: Boolean) {
        if (listen) {
            ZmMeetingUISink.observe(uiListener)
            ZmLTTTextSink.observe(lttListener)
        } else {
            ZmMeetingUISink.unobserve(uiListener)
            ZmLTTTextSink.unobserve(lttListener)
        }
    }

    /** The transcript's messages [from] up to [to]. */
    fun loadItems(from: Int, to: Int): List<CCMessage> =
        (from until to).mapNotNull { index -> getCloseCaptionMessageAt(index)?.let { CCMessage.parseFrom(it) } }

    fun getAvatarParamsByMsg(msgId: String, speakerId: Long, large: Boolean): AvatarView.AvatarParams? =
        getNameByMsg(msgId, speakerId)?.let { AvatarView.AvatarParams(0, true).setName(it, it) }

    fun isTextDirectionLFT(msg: CCMessage): Boolean = !BidiFormatter.getInstance().isRtl(msg.content)

    /** Back to the meeting screen from the floating bar. */
    fun backToConf(context: Context) {
        context.startActivity(Intent(context, ZmConfActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
    }

    fun leaveComplete() = ZmPersonalMeetingMgr.finishMeeting()

    fun onConfFail(ret: Long, finish: Boolean) {
        Logger2.info(TAG, "onConfFail: ret = $ret")
        if (finish) ZmPersonalMeetingMgr.finishMeeting()
    }

    fun onPTAskToLeave(reason: Int) = ZmPersonalMeetingMgr.finishMeeting()

    /** The engine asks me to agree to archive the meeting. */
    fun onUserConfirmStartArchive(activity: FragmentActivity, title: String, description: String) {
        AlertDialog.Builder(activity).setTitle(title).setMessage(description)
            .setPositiveButton(android.R.string.ok) { _, _ -> confirmStartArchive(true) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> confirmStartArchive(false) }
            .setOnCancelListener { confirmStartArchive(false) }
            .show()
    }

    fun showPip(activity: Activity, show: Boolean) {
        Logger2.info(TAG, "showPip: $show")
    }

    fun showContactsUI(activity: ZMActivity, rename: Boolean, name: String, type: Int) {
        Logger2.info(TAG, "showContactsUI: name = $name")
    }

    fun onNewIntent(activity: Activity, intent: Intent) {
    }

    fun uninitCaption(activity: FragmentActivity) = uninitCaption()

    fun disableVideo(activity: Activity) = disableVideo()

    fun onAICClick(activity: FragmentActivity) = toggleAIC()

    external fun isReccordingPaused(): Boolean
    external fun isRecordingInProgress(): Boolean
    external fun theMeetingisBeingRecording(): Boolean
    external fun isPaused(): Boolean
    external fun pause(known: Boolean)
    external fun resume(known: Boolean)
    external fun startRecording()
    external fun pauseRecording()
    external fun resumeRecording()
    external fun stopRecording()
    external fun OnConfReconnect()
    external fun canDeleteF2FMeeting(): Boolean
    external fun endAndDeleteF2FMeeting()
    external fun deleteF2FMeetingAssets()
    external fun disassocateEvent()
    external fun endMeeting()
    external fun getCloseCaptionMessageCount(): Int
    private external fun getCloseCaptionMessageAt(index: Int): ByteArray?
    external fun getNameByMsg(msgId: String, speakerId: Long): String?
    external fun isSameUser(msgId1: String?, msgId2: String?): Boolean
    external fun canEditSpeakerTag(msgId: String?): Boolean
    external fun isUnknownSpeakerAndShouldHideName(msgId: String?): Boolean
    external fun editSpeakerTag(msgId: String, name: String, type: Int, jid: String)
    external fun isAICON(): Boolean
    private external fun toggleAIC()
    external fun isEnableF2FOfflineTranscript(): Boolean
    external fun isMultiLanguageTranscriptionEnabled(): Boolean
    external fun getMeetingSpeakingLanguage(): Int
    external fun getMeetingSpeakingLanguageString(): String?
    external fun get2LetterIDByLanguageId(): String?
    external fun updateSpeakingLanguage(languageId: Int)
    external fun autoStartCaptions()
    private external fun uninitCaption()
    external fun autoStartSummary()
    external fun enableSpeakerDiarization(enable: Boolean): Boolean
    external fun initAudio()
    external fun onAudioReady()
    external fun cleanAudio()
    external fun unMuteMyself()
    private external fun disableVideo()
    external fun hasActivePhoneCall(): Boolean
    external fun getMeetingTopic(): String?
    external fun setMeetingTopic(topic: String)
    private external fun confirmStartArchive(agree: Boolean)

    companion object {
        private const val TAG = "ZmPersonalMeetingApi"
    }
}

/** The speakers' tags of the in-person meeting's transcript, as the engine keeps them. */
object ZmSpeakerTagApi {
    fun setSpeakerTagEnabled(confInstInfo: ConfInstInfo, userId: Long, enabled: Boolean): Boolean =
        nativeSetSpeakerTagEnabled(confInstInfo.confInstType, userId, enabled)

    @JvmStatic
    private external fun nativeSetSpeakerTagEnabled(confInstType: Int, userId: Long, enabled: Boolean): Boolean
}

/** What I may do in the meeting, as the engine answers. */
object ZmMeetingUserApi {
    fun canEditMeeting(confInstInfo: ConfInstInfo): Boolean = nativeCanEditMeeting(confInstInfo.confInstType)

    @JvmStatic
    private external fun nativeCanEditMeeting(confInstType: Int): Boolean
}
