package us.zoom.proguard

import com.galsalin.aanrtms.data.AppOwnerRoleType

/** The apps' status codes as the RTMS service reports them. */
object AanStatusUtils {
    const val STATUS_REQUESTING = 1
    const val STATUS_ACCESSING = 2
    const val STATUS_STARTING = 3

    /** Whether the app accesses the meeting's media (a starting app counts when countStarting). */
    fun isAccessingStatus(type: Int, countStarting: Boolean): Boolean =
        type == STATUS_ACCESSING || (countStarting && type == STATUS_STARTING)
}

/** The AAN apps' states for the toasts: my role towards an app, heads, counts. */
object AanAppStatusMgr {
    fun getOwnerRoleValue(ownerIndex: Long): Int =
        RTMSServiceUtils.getRtmsApps().firstOrNull { it.proto.ownerIndex == ownerIndex }?.ownerRole ?: AppOwnerRoleType.PARTICIPANTS.ordinal

    fun getZappHead(appId: String, block: (String, String, String) -> Unit) = RtmsAppInfoMgr.getZappHead(appId, block)

    fun hasAanApps(): Boolean = RTMSServiceUtils.hasAanAppsForShowRtmsAanButton()

    fun getOwnAccessingAppCount(countStarting: Boolean): Int =
        RTMSServiceUtils.getRtmsApps().count { it.isMyselfApp() && AanStatusUtils.isAccessingStatus(it.proto.statusType, countStarting) }

    fun getAccessingAppCount(countStarting: Boolean): Int =
        RTMSServiceUtils.getRtmsApps().count { AanStatusUtils.isAccessingStatus(it.proto.statusType, countStarting) }
}

/** The role value (the engine's AppOwnerRoleType ordinal); unknown values are a participant's. */
fun toAppOwnerRoleType(value: Int): AppOwnerRoleType = AppOwnerRoleType.values().getOrElse(value) { AppOwnerRoleType.PARTICIPANTS }

fun Int.toOwnerRoleType(): AppOwnerRoleType = toAppOwnerRoleType(this)

/** The "apps may access this meeting" tip shows once a meeting. */
private var noticeTipShown = false

fun isNoticeTipPending(): Boolean = !noticeTipShown

fun setNoticeTipShown(shown: Boolean) {
    noticeTipShown = shown
}
