package us.zoom.proguard

import com.belrozo.videobox.ptapp.PhoneProtos

/** The call-log filter the engine saved last, as read back from it. */
class CallLogFilterParam(val proto: PhoneProtos.CmmCallLogFilterParamProto)
