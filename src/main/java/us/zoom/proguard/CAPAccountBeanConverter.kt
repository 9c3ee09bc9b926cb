package us.zoom.proguard

import com.belrozo.videobox.ptapp.PhoneProtos

/** Turns the engine's page of common-area accounts into the switch-account page's rows. */
object CAPAccountBeanConverter {
    @JvmStatic
    fun fromProto(proto: PhoneProtos.CmmCAPUserInfoListProto): List<CAPAccountBean> =
        proto.capUserInfosList.map {
            CAPAccountBean(it.userId, it.jid, it.displayName, it.extensionNumber, it.isInUse)
        }
}
