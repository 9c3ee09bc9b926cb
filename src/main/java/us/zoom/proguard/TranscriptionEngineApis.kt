package us.zoom.proguard

import com.belrozo.videobox.confapp.ConfAppProtos
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr

/*
 * The meeting engine's transcription as the transcription dialogs reach it through ZmMeetingSDKMgr.getMeetingSdk():
 * getConfInstances(), getFeatureMgr().getTranscriptionApi() / services.transcription, conference.assets and users.
 */

/** The conference instances: the one I am in now, and my role in it. */
object ConfInstances {
    fun getCurrentInstType(): ConfInstInfo = ZmMeetingSDKMgr.service().getCurrentConfInstInfo()

    fun getDefaultInstType(): ConfInstInfo = getCurrentInstType()

    fun getCurrentConfInst(): ConfInstInfo = getCurrentInstType()

    fun getUserHelper(): ConfInstances = this

    /** Whether I am host or co-host of the meeting. */
    fun isHostOrCoHost(confInst: ConfInstInfo): Boolean = CaptionsUtil.isHostOrCoHost()
}

/** The meeting's transcription, as the engine runs it. */
object TranscriptionFeatureMgr {
    fun getTranscriptionApi(): TranscriptionFeatureMgr = this

    val transcription: TranscriptionFeatureMgr
        get() = this

    /** The transcription page's settings (whether the delete-assets option is hidden), null when there is none. */
    fun getTranscriptPageInfo(confInst: ConfInstInfo): ConfAppProtos.TranscriptPageInfo? =
        nativeGetTranscriptPageInfo(confInst.confInstType)?.let { ConfAppProtos.TranscriptPageInfo.parseFrom(it) }

    fun isTranscriptionRunning(confInst: ConfInstInfo): Boolean = nativeIsTranscriptionRunning(confInst.confInstType)

    /**
     * Stops the transcription; [byRequest] when the host answers [requesterId]'s request to stop it,
     * [deleteAssets] also deletes what was transcribed.
     */
    fun stopTranscription(confInst: ConfInstInfo, byRequest: Boolean, requesterId: Long, deleteAssets: Boolean): Boolean =
        nativeStopTranscription(confInst.confInstType, byRequest, requesterId, deleteAssets)

    /** The host stops the transcription as [requesterId] asked. */
    fun acceptStop(confInst: ConfInstInfo, byRequest: Boolean, requesterId: Long, deleteAssets: Boolean): Boolean =
        stopTranscription(confInst, byRequest, requesterId, deleteAssets)

    /** The host declines [requesterId]'s request to stop. */
    fun declineStop(confInst: ConfInstInfo, requesterId: Long): Boolean = nativeDeclineStop(confInst.confInstType, requesterId)

    fun startTranscription(confInst: ConfInstInfo): Boolean = nativeStartTranscription(confInst.confInstType)

    fun pauseTranscription(confInst: ConfInstInfo): Boolean = nativePauseTranscription(confInst.confInstType)

    /** Asks the host to stop the transcription. */
    fun requestHostStop(confInst: ConfInstInfo): Boolean = nativeRequestHostStop(confInst.confInstType)

    private external fun nativeGetTranscriptPageInfo(confInstType: Int): ByteArray?
    private external fun nativeIsTranscriptionRunning(confInstType: Int): Boolean
    private external fun nativeStopTranscription(confInstType: Int, byRequest: Boolean, requesterId: Long, deleteAssets: Boolean): Boolean
    private external fun nativeDeclineStop(confInstType: Int, requesterId: Long): Boolean
    private external fun nativeStartTranscription(confInstType: Int): Boolean
    private external fun nativePauseTranscription(confInstType: Int): Boolean
    private external fun nativeRequestHostStop(confInstType: Int): Boolean
}

/** The meeting's assets (recordings, transcripts). */
object MeetingAssets {
    val assets: MeetingAssets
        get() = this

    /** Whether I may delete the meeting's assets. */
    fun isDeleteAssetsAllowed(confInst: ConfInstInfo): Boolean = CaptionsUtil.isHostOrCoHost()
}

/** The meeting's participants and their names. */
object MeetingUsers {
    val participants: MeetingUsers
        get() = this

    val names: MeetingUsers
        get() = this

    fun getParticipant(confInst: ConfInstInfo, userId: Long): ParticipantInfo? = CaptionsUtil.getUser(confInst, userId)

    fun getName(user: ParticipantInfo): String = CaptionsUtil.getDisplayName(user)
}
