package us.zoom.proguard

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.zphone.zpbx.history.CallLogEntry

/** Turns the engine's serialized call-log entries into the app's. */
object CallLogConverter {

    @JvmStatic
    fun fromProto(proto: PhoneProtos.CmmCallLogProto): CallLogEntry = CallLogEntry(proto)
}
