package us.zoom.proguard

import com.belrozo.videobox.ptapp.PhoneProtos

/** A voicemail of the call history, as read from the engine's serialized form. */
class PBXVoiceMailHistoryBean(val proto: PhoneProtos.PBXVoiceMailHistoryProto) {
    companion object {
        @JvmStatic
        fun fromProto(proto: PhoneProtos.PBXVoiceMailHistoryProto): PBXVoiceMailHistoryBean = PBXVoiceMailHistoryBean(proto)
    }
}
