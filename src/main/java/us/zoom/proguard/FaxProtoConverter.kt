package us.zoom.proguard

import com.belrozo.videobox.ptapp.PhoneProtos

/**
 * A fax the user sent or received, as the phone engine lists it: the other side's number, name
 * and chat id, when it was made, and its read, follow-up, deleted and send states.
 */
class FaxHistoryItem(
    private val faxId: String,
    private val peerNum: String = "",
    private val peerName: String? = null,
    private val peerJid: String? = null,
    private val createdAt: Long = 0,
    private val read: Boolean = false,
    private val followUp: Boolean = false,
    private val deleted: Boolean = false,
    private val sendStatus: Int = SEND_STATUS_NONE,
    private val incoming: Boolean = false,
    private val transmissionReportId: String? = null,
    transmissionReportPath: String? = null,
    /** The notes written on this fax, as the engine last gave them. */
    val notes: List<FaxNoteItem>? = null,
    /** The engine's message of the fax, for what its details page shows. */
    private val proto: PhoneProtos.CmmFaxHistoryItemProto = PhoneProtos.CmmFaxHistoryItemProto.getDefaultInstance()
) : FaxItem() {
    private val transmissionReport = transmissionReportId?.let { FaxTransmissionReport(it, transmissionReportPath) }

    companion object {
        const val SEND_STATUS_NONE = 0
        const val SEND_STATUS_SENDING = 1
        const val SEND_STATUS_SENT = 2
        const val SEND_STATUS_FAILED = 3
    }

    override fun getId(): String = faxId
    override fun getNumbers(): List<String> = listOf(peerNum)
    override fun getJids(): List<String> = listOfNotNull(peerJid)
    fun getPeerNumber(): String = peerNum
    fun getDisplayNumber(): String = peerNum
    /** The name looked up from the contacts if there is one, else the engine's, else the number. */
    fun getDisplayName(): String = getLoadedDisplayName() ?: peerName?.takeIf { it.isNotEmpty() } ?: peerNum
    /** The name the row shows, as the fax pages read it. */
    @get:JvmName("displayNameValue")
    val displayName: String
        get() = getDisplayName()
    override fun getCreateTime(): Long = createdAt
    fun isRead(): Boolean = read
    fun isUnread(): Boolean = !read
    fun isFollowUp(): Boolean = followUp
    fun isDeleted(): Boolean = deleted
    fun isIncoming(): Boolean = incoming
    fun getSendStatus(): Int = sendStatus
    fun isSendFailed(): Boolean = sendStatus == SEND_STATUS_FAILED
    /** A fax still being sent can't be deleted. */
    fun isDeletable(): Boolean = sendStatus != SEND_STATUS_SENDING
    /** The id of the fax's transmission report, or null when it has none. */
    fun transmissionReportId(): String? = transmissionReportId
    fun transmissionReport(): FaxTransmissionReport? = transmissionReport

    // What the details page reads, under the names it uses.
    @get:JvmName("idValue")
    val id: String
        get() = getId()
    @get:JvmName("displayNumberValue")
    val displayNumber: String
        get() = getDisplayNumber()
    fun peerNumber(): String = getPeerNumber()
    /** The number as the other side sent it, before formatting. */
    fun peerRawNumber(): String? = proto.peerRawNumber.takeIf { proto.hasPeerRawNumber() }
    fun peerId(): String? = proto.peerId.takeIf { proto.hasPeerId() }
    fun fromParty(): FaxParty = FaxParty(proto.fromName, proto.fromNumber)
    fun toParty(): FaxParty = FaxParty(proto.toName, proto.toNumber)
    fun fromNumber(): String? = proto.fromNumber.takeIf { proto.hasFromNumber() }
    fun toNumber(): String? = proto.toNumber.takeIf { proto.hasToNumber() }
    /** How the fax was sent: 3 by e-mail. */
    fun sourceType(): Int = proto.sourceType
    fun pageCount(): Int = proto.pageCount
    /** Pages sent before the sending was cancelled. */
    fun sentPageCount(): Int = proto.sentPageCount
    /** The downloaded first page, or null until it is downloaded. */
    fun previewPath(): String? = proto.previewPath.takeIf { proto.hasPreviewPath() }
    /** The engine's delivery status: 8 cancelled while sending. */
    fun status(): Int = proto.status
    fun isShared(): Boolean = proto.isShared
    fun isReadOnly(): Boolean = proto.isReadOnly
    fun isBlocked(): Boolean = proto.isBlocked
    fun canDelete(): Boolean = proto.canDelete && isDeletable()
    fun canDownload(): Boolean = proto.canDownload
    fun hasNote(): Boolean = !notes.isNullOrEmpty()
    /** The contact of the other side, when the number is one of the user's contacts. */
    fun buddyMetaInfo(): us.zoom.zmsg.model.ZmBuddyMetaInfo? =
        us.zoom.zphone.ZMPhoneSearchHelper.getInstance().findBuddy(peerId(), getPeerNumber())

    // What a row of the fax list reads.
    override val buddyInfo: us.zoom.zmsg.model.ZmBuddyMetaInfo?
        get() = buddyMetaInfo()
    /** The other side: the recipient of a sent fax, the sender of a received one. */
    val peer: FaxParty
        get() = FaxParty(getDisplayName(), getPeerNumber())
    val sender: FaxParty
        get() = if (incoming) FaxParty(proto.fromName, proto.fromNumber.ifEmpty { getPeerNumber() }) else fromParty()
    @get:JvmName("peerNumberValue")
    val peerNumber: String
        get() = getPeerNumber()
    val senderNumber: String
        get() = sender.number.orEmpty()
    /** The name under the number when the row shows the number as its name. */
    val detailName: String?
        get() = peerRawNumber()
    @get:JvmName("incomingValue")
    val isIncoming: Boolean
        get() = incoming
    val isOutgoing: Boolean
        get() = !incoming
    @get:JvmName("followUpValue")
    val isFollowUp: Boolean
        get() = followUp
    @get:JvmName("statusValue")
    val status: Int
        get() = proto.status
    /** A fax whose sending failed is flagged on its row. */
    val hasAlert: Boolean
        get() = isSendFailed()
    /** 0 unread, 1 read. */
    val readStatus: Int
        get() = if (read) 1 else 0
    /** Sent by e-mail (source type 3). */
    val hasEmail: Boolean
        get() = proto.sourceType == 3
    /** Where the fax's delivery is: 3 while it is being delivered. */
    val deliveryState: Int
        get() = if (sendStatus == SEND_STATUS_SENDING) 3 else 0
    val isDraft: Boolean
        get() = false

    // What the fax history page reads of a fax.
    fun getPeerJid(): String? = peerJid
    /** Being delivered or converted (statuses 3 and 4, a spinner on its row). */
    fun isInProgress(): Boolean = proto.status == 3 || proto.status == 4
    /** The user asked to cancel the sending and the engine has not answered yet. */
    fun isCancelRequested(): Boolean = proto.isCancelRequested
}

/** One side of a fax: its owner's name and number. */
class FaxParty(name: String?, number: String?) {
    @get:JvmName("nameValue")
    val name: String? = name?.ifEmpty { null }
    @get:JvmName("numberValue")
    val number: String? = number?.ifEmpty { null }
    fun name(): String? = name
    fun number(): String? = number
}

/** A fax's transmission report: its id, and where its picture was downloaded to (null until then). */
class FaxTransmissionReport(private val id: String, private var localPath: String?) {
    fun id(): String = id
    fun localPath(): String? = localPath
    fun updateLocalPath(path: String?) {
        localPath = path
    }
}

/** The engine's answer to a transmission report download: 0 when it worked, and the report. */
class TransReportResponse(private val resultCode: Int, private val report: FaxTransmissionReport) {
    fun resultCode(): Int = resultCode
    fun report(): FaxTransmissionReport = report
}

/** A fax saved as a draft: the recipients it is for. */
class DraftFaxItem(private val id: String, val recipients: List<String>?) : FaxItem() {
    override fun getId(): String = id
    override fun getNumbers(): List<String> = recipients.orEmpty()

    // What a row of the fax list reads: the first recipient stands for the draft.
    val peer: FaxParty?
        get() = recipients?.firstOrNull()?.let { FaxParty(getLoadedDisplayName(), it) }
    val displayNumber: String?
        get() = recipients?.firstOrNull()
    val displayName: String?
        get() = getLoadedDisplayName()
    /** The numbers the draft goes to, joined. */
    val detailNumber: String
        get() = recipients.orEmpty().joinToString(", ")
    /** A draft is not being delivered (3 while it is). */
    val deliveryState: Int
        get() = 0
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
        proto.isRead, proto.isFollowUp, proto.isDeleted, proto.sendStatus, proto.isIncoming,
        proto.transmissionReportId.takeIf { proto.hasTransmissionReportId() },
        proto.transmissionReportPath.takeIf { proto.hasTransmissionReportPath() },
        proto.notesList.map { FaxNoteItem.fromProto(it) },
        proto
    )

    @JvmStatic
    fun fromProto(proto: PhoneProtos.DownloadTransReportResponseProto): TransReportResponse = TransReportResponse(
        proto.resultCode,
        FaxTransmissionReport(proto.report.id, proto.report.localPath.takeIf { proto.report.hasLocalPath() })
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
