package us.zoom.zphone.zpbx.history

import com.belrozo.videobox.ptapp.PhoneProtos

/** A call-log entry read from the engine's serialized form. */
class CallLogEntry(val proto: PhoneProtos.CmmCallLogProto)
