package us.zoom.proguard

import android.content.Context

/** What the AAN pages ask of the meeting app: its data and the pages it opens. */
interface AanApi {
    val appsDataResource: AanAppsDataResource
    val meetingDataResource: AanMeetingDataResource

    fun showAanViewApps(context: Context)

    /** Opens the app's details; true when they open in the meeting. */
    fun showAppDetailPage(context: Context, appId: String, userSystemBrowser: Boolean): Boolean

    fun closeAanPage(context: Context)
}

/** The apps that access the meeting, and the actions on them. */
interface AanAppsDataResource {
    fun canUserOperateRtmsAANState(): Boolean
    fun changeRtmsAppAANState(ownerIndex: Long, appId: String, actionType: Int)
    fun getAanAppDetailUrl(appId: String): String?
    fun getRtmsApps(): List<AanAppItem>
    fun requestConfAppLearnMoreLink(appId: String): Boolean
    fun requestConfAppList(): Boolean
    fun rspToRtmsPermission(appIds: MutableList<String>, ownerIndex: Long, isApproved: Boolean)
    fun sendRtmsReqToHost(appList: MutableList<String>)
}

/** The apps data of the RTMS service. */
interface RtmsAppsDataResource : AanAppsDataResource

/** The meeting as the AAN pages need it: my role, live streaming, removing a participant. */
interface AanMeetingDataResource {
    fun isHost(): Boolean
    fun isLivestreamMenuDisabled(): Boolean
    fun removeParticipant(appCtx: Context, appOwnerIndex: Long)
    fun stopLiveStream()
}

interface RtmsMeetingDataResource : AanMeetingDataResource
