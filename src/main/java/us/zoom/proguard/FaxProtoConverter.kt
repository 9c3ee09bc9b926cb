package us.zoom.proguard

import com.belrozo.videobox.ptapp.PhoneProtos

/**
 * A fax the user sent or received, as the phone engine lists it: the other side's number, name
 * and chat id, when it was made, and its read, follow-up, deleted and send states.
 */
class FaxHistoryItem(
    private val id: String,
    private val peerNumber: String = "",
    private val peerName: String? = null,
    private val peerJid: String? = null,
    private val createTime: Long = 0,
    private val read: Boolean = false,
    private val followUp: Boolean = false,
    private val deleted: Boolean = false,
    private val sendStatus: Int = SEND_STATUS_NONE,
    private val incoming: Boolean = false
) : FaxItem() {
    companion object {
        const val SEND_STATUS_NONE = 0
        const val SEND_STATUS_SENDING = 1
        const val SEND_STATUS_SENT = 2
        const val SEND_STATUS_FAILED = 3
    }

    override fun getId(): String = id
    override fun getNumbers(): List<String> = listOf(peerNumber)
    override fun getJids(): List<String> = listOfNotNull(peerJid)
    fun getPeerNumber(): String = peerNumber
    fun getDisplayNumber(): String = peerNumber
    /** The name looked up from the contacts if there is one, else the engine's, else the number. */
    fun getDisplayName(): String = getLoadedDisplayName() ?: peerName?.takeIf { it.isNotEmpty() } ?: peerNumber
    override fun getCreateTime(): Long = createTime
    fun isRead(): Boolean = read
    fun isUnread(): Boolean = !read
    fun isFollowUp(): Boolean = followUp
    fun isDeleted(): Boolean = deleted
    fun isIncoming(): Boolean = incoming
    fun getSendStatus(): Int = sendStatus
    fun isSendFailed(): Boolean = sendStatus == SEND_STATUS_FAILED
    /** A fax still being sent can't be deleted. */
    fun isDeletable(): Boolean = sendStatus != SEND_STATUS_SENDING
}

/** A fax saved as a draft: the recipients it is for. */
class DraftFaxItem(private val id: String, val recipients: List<String>?) : FaxItem() {
    override fun getId(): String = id
    override fun getNumbers(): List<String> = recipients.orEmpty()
}

/** A recipient a fax couldn't be sent to. */
class FaxRecipient(private val name: String?, private val number: String?) {
    fun getName(): String? = name
    fun getNumber(): String? = number
}

/** What the engine answers to a send: 0 when all went out, else the recipients that failed. */
class SendFaxResult(private val sendState: Int, private val failedRecipients: List<FaxRecipient>?) {
    fun getSendState(): Int = sendState
    fun getFailedRecipients(): List<FaxRecipient>? = failedRecipients
}

/** What the engine answers to cancelling the sending of one fax: 0 when it was cancelled. */
class CancelResult(private val faxId: String?, private val resultCode: Int) {
    fun getFaxId(): String? = faxId
    fun getResultCode(): Int = resultCode
}

/** A cover page the user can put in front of a fax. */
data class FaxCoverTemplate(val id: String)

/** What to send a fax to (the draft it becomes holds the same recipients). */
data class FaxSendRequest(val recipients: List<String>)

/** Which faxes to list: by type, by delivery status and by the user's fax lines (E.164 numbers). */
data class FaxFilterParams(val typeFilters: List<Int>, val statusFilters: List<Int>, val lineFilters: List<String>)

/** The transmission report of a fax to download, and where to put it (null: the engine's folder). */
data class DownloadTransReportParamBean(val faxId: String?, val transmissionReportId: String?, val downloadPath: String?)

/** Between the fax data classes and the messages the phone engine takes and gives. */
object FaxProtoConverter {
    @JvmStatic
    fun toFaxHistoryItem(proto: PhoneProtos.CmmFaxHistoryItemProto): FaxHistoryItem = FaxHistoryItem(
        proto.id, proto.peerNumber, proto.peerName, proto.peerJid.takeIf { proto.hasPeerJid() }, proto.createTime,
        proto.isRead, proto.isFollowUp, proto.isDeleted, proto.sendStatus, proto.isIncoming
    )

    @JvmStatic
    fun toSendFaxResult(proto: PhoneProtos.CmmSendFaxResultProto): SendFaxResult = SendFaxResult(
        proto.sendState,
        proto.failedRecipientsList.takeIf { it.isNotEmpty() }?.map { FaxRecipient(it.name, it.number) }
    )

    @JvmStatic
    fun toCancelResult(proto: PhoneProtos.CmmFaxCancelResultProto): CancelResult = CancelResult(proto.faxId, proto.resultCode)

    @JvmStatic
    fun toDraftItem(proto: PhoneProtos.CmmFaxDraftItemProto): DraftFaxItem = DraftFaxItem(proto.id, proto.recipientsList)

    @JvmStatic
    fun toFaxCoverTemplate(proto: PhoneProtos.CmmFaxCoverProto): FaxCoverTemplate = FaxCoverTemplate(proto.id)

    @JvmStatic
    fun toProto(request: FaxSendRequest): PhoneProtos.CmmSendFaxRequestProto =
        PhoneProtos.CmmSendFaxRequestProto.newBuilder().addAllRecipients(request.recipients).build()

    @JvmStatic
    fun toProto(params: FaxFilterParams): PhoneProtos.CmmFaxFilterParamsProto =
        PhoneProtos.CmmFaxFilterParamsProto.newBuilder()
            .addAllTypeFilters(params.typeFilters)
            .addAllStatusFilters(params.statusFilters)
            .addAllLineFilters(params.lineFilters)
            .build()

    @JvmStatic
    fun toProto(param: DownloadTransReportParamBean): PhoneProtos.CmmFaxDownloadTransReportParamProto =
        PhoneProtos.CmmFaxDownloadTransReportParamProto.newBuilder().apply {
            param.faxId?.let { faxId = it }
            param.transmissionReportId?.let { transmissionReportId = it }
            param.downloadPath?.let { downloadPath = it }
        }.build()
}

fun PhoneProtos.CmmFaxHistoryItemProto.toFaxHistoryItem(): FaxHistoryItem = FaxProtoConverter.toFaxHistoryItem(this)

fun PhoneProtos.CmmFaxDraftItemProto.toDraftFaxItem(): DraftFaxItem = FaxProtoConverter.toDraftItem(this)

fun PhoneProtos.CmmFaxCoverProto.toFaxCoverTemplate(): FaxCoverTemplate = FaxProtoConverter.toFaxCoverTemplate(this)

fun FaxSendRequest.toSendRequestProto(): PhoneProtos.CmmSendFaxRequestProto = FaxProtoConverter.toProto(this)

fun FaxFilterParams.toFilterParamsProto(): PhoneProtos.CmmFaxFilterParamsProto = FaxProtoConverter.toProto(this)
