package us.zoom.proguard

import kotlinx.coroutines.MainScope
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.rtms.sdk.jni.RTMSCallUi
import us.zoom.zapp.protos.ZappProtos

/**
 * The engine's RTMS (real-time media streaming) service of the meeting now joined: the apps that
 * access the meeting (AAN), their requests, the host's approval setting, and the UI sink the engine
 * calls with their events.
 */
object RTMSServiceUtils {

    private var appService: RTMSSdkAppService? = null

    /** The engine's UI sink, registered with the engine on first use. */
    private val sink: RTMSCallUi by lazy { RTMSCallUi(MainScope()).also { it.nativeInitAndSetRtmsUiSink() } }

    fun setAppService(service: RTMSSdkAppService) {
        appService = service
    }

    fun getAppService(): RTMSSdkAppService? = appService

    fun getUiSink(): RTMSCallUi = sink

    fun addUiSink(observer: RtmsUiObserver) = sink.observe(observer)

    fun removeUiSink(observer: RtmsUiObserver) = sink.unobserve(observer)

    /** The conference is ready: the apps framework starts before the RTMS service hears it. */
    fun onConfReady() {
        appService?.initZappFrameworkBeforeRTMS()
        appService?.onConfReady()
        nativeOnConfReady(confInstType())
    }

    fun isRTMSServiceEnabled(): Boolean = nativeIsRTMSServiceEnabled(confInstType())

    fun isRTMSDisclaimerEnabled(): Boolean = nativeIsRTMSDisclaimerEnabled(confInstType())

    fun isHostToolVisible(): Boolean = nativeIsHostToolVisible(confInstType())

    fun getHostToolRtmsSettingType(): Int = nativeGetHostToolRtmsSettingType(confInstType())

    fun setHostToolRtmsSettingType(settingType: Int) {
        nativeSetHostToolRtmsSettingType(confInstType(), settingType)
    }

    /** The apps the engine reports for the meeting, in its order; none when it has no list. */
    fun getRtmsApps(): List<AanAppInfo> {
        val bytes = nativeGetRtmsApps(confInstType()) ?: return emptyList()
        return ZappProtos.RtmsAppInfoList.parseFrom(bytes).appsList.map { AanAppInfo(it) }
    }

    fun hasAanAppsForShowRtmsAanButton(): Boolean = getRtmsApps().isNotEmpty()

    /** The apps whose access waits for the host (status 1: requested). */
    fun getRtmsAppsReqCount(): Int = getRtmsApps().count { it.proto.statusType == AanStatusUtils.STATUS_REQUESTING }

    fun hasAanActiveApps(): Boolean = getRtmsApps().any { AanStatusUtils.isAccessingStatus(it.proto.statusType, true) }

    /** Opens the app's page in the apps framework (its install state decides what it shows). */
    fun openAppDetail(appId: String) {
        appService?.checkAppInstallState(appId)
    }

    fun getAppDetailUrl(appId: String): String? = appService?.getAppDetailUrl(appId)

    fun canOperateAanState(): Boolean = nativeCanOperateAanState(confInstType())

    fun changeAanState(ownerIndex: Long, appId: String, actionType: Int): Boolean =
        nativeChangeAanState(confInstType(), ownerIndex, appId, actionType)

    fun requestConfAppList(): Boolean = nativeRequestConfAppList(confInstType())

    fun requestConfAppLearnMoreLink(appId: String): Boolean = nativeRequestConfAppLearnMoreLink(confInstType(), appId)

    fun rspToRtmsPermission(appIds: List<String>, ownerIndex: Long, isApproved: Boolean): Boolean =
        nativeRspToRtmsPermission(confInstType(), appIds.toTypedArray(), ownerIndex, isApproved)

    fun sendRtmsReqToHost(appIds: List<String>): Boolean = nativeSendRtmsReqToHost(confInstType(), appIds.toTypedArray())

    private fun confInstType(): Int = ZmMeetingSDKMgr.service().getCurrentConfInstInfo().confInstType

    private external fun nativeOnConfReady(confInstType: Int)
    private external fun nativeIsRTMSServiceEnabled(confInstType: Int): Boolean
    private external fun nativeIsRTMSDisclaimerEnabled(confInstType: Int): Boolean
    private external fun nativeIsHostToolVisible(confInstType: Int): Boolean
    private external fun nativeGetHostToolRtmsSettingType(confInstType: Int): Int
    private external fun nativeSetHostToolRtmsSettingType(confInstType: Int, settingType: Int)
    private external fun nativeGetRtmsApps(confInstType: Int): ByteArray?
    private external fun nativeCanOperateAanState(confInstType: Int): Boolean
    private external fun nativeChangeAanState(confInstType: Int, ownerIndex: Long, appId: String, actionType: Int): Boolean
    private external fun nativeRequestConfAppList(confInstType: Int): Boolean
    private external fun nativeRequestConfAppLearnMoreLink(confInstType: Int, appId: String): Boolean
    private external fun nativeRspToRtmsPermission(confInstType: Int, appIds: Array<String>, ownerIndex: Long, isApproved: Boolean): Boolean
    private external fun nativeSendRtmsReqToHost(confInstType: Int, appIds: Array<String>): Boolean
}
