package us.zoom.zphone.zpbx.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.google.protobuf.InvalidProtocolBufferException

/** One stop on a call's path, read from the engine by its handle. */
class CallPathNode(private val handle: Long) {
    /** Who the call was meant for at this stop (name, jid, user id, number); null when the engine has none. */
    fun getEntityProto(): PhoneProtos.CallPathEntityProto? {
        val data = getEntityProtoImpl(handle) ?: return null
        if (data.isEmpty()) return null
        return try {
            PhoneProtos.CallPathEntityProto.parseFrom(data)
        } catch (e: InvalidProtocolBufferException) {
            null
        }
    }

    private external fun getEntityProtoImpl(handle: Long): ByteArray?
}
