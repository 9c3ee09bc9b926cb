package us.zoom.proguard

import com.belrozo.videobox.ptapp.PhoneProtos

/** A call summary's document: its link, whether it was deleted, and whether it is being made now. */
class DocumentInfo(private val proto: PhoneProtos.CallSummaryDocProto) {
    var isLoading: Boolean = false

    fun hasDoc(): Boolean = proto.docLink.isNotEmpty() && !proto.isDeleted

    fun getDocLink(): String? = proto.docLink.ifEmpty { null }

    fun isDocDeleted(): Boolean = proto.isDeleted
}
