package us.zoom.proguard

import us.zoom.zapp.protos.ZappProtos

/** The AAN data the pages read and the actions they take, over the RTMS service and the apps framework. */
object AanRtmsRepository {
    fun canOperateAanState(): Boolean = RTMSServiceUtils.canOperateAanState()

    fun changeAanState(ownerIndex: Long, appId: String, actionType: Int) {
        RTMSServiceUtils.changeAanState(ownerIndex, appId, actionType)
    }

    fun getAppDetailUrl(appId: String): String? = RTMSServiceUtils.getAppDetailUrl(appId)

    fun getAppInfos(): List<AanAppInfo> = RTMSServiceUtils.getRtmsApps()

    fun fetchAppHead(appId: String, block: (String, String, String) -> Unit): ZappProtos.ZappHead? =
        RtmsAppInfoMgr.getZappHead(appId, block)

    fun fetchAppIcon(appId: String, block: (String, String?) -> Unit): Boolean? =
        RTMSServiceUtils.getAppService()?.downloadZappIcon(appId, block)

    fun requestLearnMoreLink(appId: String): Boolean = RTMSServiceUtils.requestConfAppLearnMoreLink(appId)

    fun requestAppList(): Boolean = RTMSServiceUtils.requestConfAppList()

    fun rspPermission(appIds: List<String>, ownerIndex: Long, isApproved: Boolean) {
        RTMSServiceUtils.rspToRtmsPermission(appIds, ownerIndex, isApproved)
    }

    fun sendReqToHost(appList: List<String>) {
        RTMSServiceUtils.sendRtmsReqToHost(appList)
    }

    /** The participant who owns the app instance, or null when the index names no user in the meeting. */
    fun getParticipantInfo(ownerIndex: Long): AanParticipant? = RtmsAppInfoMgr.getOwnerUser(ownerIndex)?.let { AanParticipant(it) }
}

/** A participant an app belongs to. */
data class AanParticipant(val userID: Long)
