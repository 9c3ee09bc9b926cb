package us.zoom.proguard

import com.belrozo.videobox.ptapp.PhoneProtos

/** A fax the user sent or received, as the phone engine lists it. */
data class FaxHistoryItem(val id: String)

/** A fax saved as a draft: the recipients it is for. */
data class DraftFaxItem(val id: String, val recipients: List<String>?)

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
    fun toFaxHistoryItem(proto: PhoneProtos.CmmFaxHistoryItemProto): FaxHistoryItem = FaxHistoryItem(proto.id)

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
