/*
 * Maps a phone-engine PTT channel proto into a PttChannelBean in one stateless call.
 */
package us.zoom.proguard

import com.belrozo.videobox.ptapp.PhoneProtos

/** The engine's channel message as a channel bean. */
object PttChannelConverter {
    /**
     * Description is passed only when the proto marks it set, so an unset field becomes null
     * instead of the proto's default value.
     */
    fun fromProto(proto: PhoneProtos.PTTChannelProto): PttChannelBean = PttChannelBean(
        proto.channelId, proto.channelName, proto.displayName, proto.activeMemberCount,
        proto.isAutoJoin, proto.liveCaptionOption, if (proto.hasDescription()) proto.description else null
    )
}
