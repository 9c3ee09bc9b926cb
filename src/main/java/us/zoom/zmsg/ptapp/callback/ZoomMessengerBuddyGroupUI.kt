package us.zoom.zmsg.ptapp.callback

import com.belrozo.videobox.ptapp.PTAppProtos
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.BuddyGroupUIHolder

/** The engine's contact-group events; the pages' callbacks are kept in BuddyGroupUIHolder. */
class ZoomMessengerBuddyGroupUI private constructor() {

    open class ZoomMessengerBuddyGroupUICallback {
        /** The recently dialed contacts asked for with reqId arrived (result: the request succeeded). */
        open fun Notify_RequestRecentDialContactsDone(contactList: PTAppProtos.UCSDialContactListProto?, reqId: String?, result: Boolean) {}
    }

    /** Called by the engine with the serialized list. */
    fun Notify_RequestRecentDialContactsDone(data: ByteArray?, reqId: String?, result: Boolean) {
        val list = try {
            if (data == null) null else PTAppProtos.UCSDialContactListProto.parseFrom(data)
        } catch (e: InvalidProtocolBufferException) {
            null
        }
        for (listener in BuddyGroupUIHolder.getInstance().getListeners()) {
            listener.Notify_RequestRecentDialContactsDone(list, reqId, result)
        }
    }

    companion object {
        private val instance = ZoomMessengerBuddyGroupUI()

        @JvmStatic
        fun getInstance(): ZoomMessengerBuddyGroupUI = instance
    }
}
