package us.zoom.zphone.zpbx.history

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.SummaryRepository
import us.zoom.zmsg.model.ZmBuddyMetaInfo

/**
 * A row of the call-history page, read from the engine's call-log entry: who called or was called,
 * when and how long, its recording, AI summary and translation state. The display fields
 * (search name, buddy, translation) are filled in by the page as it shows the row.
 */
class CallHistoryItem(private val proto: PhoneProtos.CmmCallLogProto) {
    companion object {
        /** [PhoneProtos.CmmCallLogProto.getResult] of a call nobody answered. */
        const val RESULT_MISSED = 2

        /** [PhoneProtos.CmmCallLogProto.getDirection] of an incoming call. */
        const val DIRECTION_INCOMING = 1

        @JvmStatic
        fun fromEntry(entry: CallLogEntry): CallHistoryItem = CallHistoryItem(entry.proto)
    }

    /** The person the call was with, as the call log names them. */
    class PeerContact(private val screenName: String?, private val displayName: String?) {
        fun getScreenName(): String? = screenName

        fun getDisplayName(): String? = displayName
    }

    class MediaFile(@JvmField val id: String?)

    class TranscriptLine(@JvmField val transText: String?)

    class TranscriptBean(@JvmField val lines: List<TranscriptLine>)

    /** The call's recording; an empty [id] means there is none. */
    class Recording(@JvmField val id: String?) {
        @JvmField var mediaFile: MediaFile? = if (id.isNullOrEmpty()) null else MediaFile(id)
        /** 1: the transcript is ready. */
        @JvmField var transcriptStatus: Int = 0
        @JvmField var transcriptBean: TranscriptBean? = null
        @JvmField var transLang: String? = null
    }

    private val recording = Recording(proto.recordingId)
    private var searchName: String? = null
    private var buddyInfo: ZmBuddyMetaInfo? = null
    private var translationLanguage: String? = null
    private var showTranslation = false
    private var summaryStatus = SummaryRepository.getInstance().getStatus(proto.callSummaryId)

    fun getCallLogId(): String? = proto.id.ifEmpty { null }

    fun getCallId(): String? = proto.callId

    fun getCallUuid(): String? = proto.callUuid

    /** The peer's name, or its number when the log has no name. */
    fun getDisplayName(): String? = proto.peerName.ifEmpty { proto.peerNumber }

    fun getPhoneNumber(): String? = proto.peerNumber

    fun getLineId(): String? = proto.lineId

    /** Seconds since the epoch. */
    fun getCreateTime(): Long = proto.createTime

    /** In seconds. */
    fun getDuration(): Long = proto.duration

    fun isIncoming(): Boolean = proto.direction == DIRECTION_INCOMING

    fun isMissed(): Boolean = proto.result == RESULT_MISSED

    fun isUnread(): Boolean = proto.isUnread

    /** Deleted rows sit in the trash until they are recovered or deleted for good. */
    fun isDeleted(): Boolean = proto.isDeleted

    fun getPeerContact(): PeerContact? =
        if (proto.peerName.isEmpty()) null else PeerContact(proto.peerName, proto.peerName)

    fun getSearchName(): String? = searchName

    fun setSearchName(searchName: String?) {
        this.searchName = searchName
    }

    fun getBuddyInfo(): ZmBuddyMetaInfo? = buddyInfo

    fun setBuddyInfo(buddyInfo: ZmBuddyMetaInfo?) {
        this.buddyInfo = buddyInfo
    }

    /** A chat contact's row shows their badge next to the name. */
    fun hasNameBadge(): Boolean = buddyInfo?.jid != null

    fun getRecording(): Recording = recording

    fun getRecordingId(): String? = proto.recordingId.ifEmpty { null }

    fun hasTranscript(): Boolean = getRecordingId() != null && recording.transcriptStatus == 1

    fun getCallSummaryId(): String? = proto.callSummaryId.ifEmpty { null }

    fun getSummaryStatus(): Int = summaryStatus

    fun setSummaryStatus(status: Int) {
        summaryStatus = status
    }

    /** Reads the summary's status again from the summaries the engine delivered. */
    fun refreshSummaryStatus() {
        summaryStatus = SummaryRepository.getInstance().getStatus(getCallSummaryId())
    }

    fun setTranslationLanguage(lang: String?) {
        translationLanguage = lang
    }

    fun getTranslationLanguage(): String? = translationLanguage

    fun setShowTranslation(show: Boolean) {
        showTranslation = show
    }

    fun isShowTranslation(): Boolean = showTranslation

    /** 0: not translated, 1: translation shown, 2: translated but showing the original. */
    fun getTranslationState(): Int = when {
        translationLanguage.isNullOrEmpty() -> 0
        showTranslation -> 1
        else -> 2
    }
}
