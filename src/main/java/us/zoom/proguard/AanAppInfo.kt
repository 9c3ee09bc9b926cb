package us.zoom.proguard

import us.zoom.zapp.protos.ZappProtos

/** One app the RTMS service reports, and how it stands to me (its owner's role, mine or a guest's). */
class AanAppInfo(val proto: ZappProtos.RtmsAppInfo) {
    val ownerRole: Int get() = proto.ownerRole
    val displayName: String? get() = proto.displayName.ifEmpty { proto.appName }
    val isYou: Boolean get() = proto.isMyself
    val isGuest: Boolean get() = proto.isGuest

    fun isMyselfApp(): Boolean = isYou
}
