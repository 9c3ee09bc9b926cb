/*
 * Each callback calls dispatchToObservers with a lambda that invokes the RtmsUiObserver method of
 * the same name. The ObserverDelegate, built with the given scope, provides that dispatch and the
 * observer registration. The two external functions attach and detach this object as the native
 * RTMS UI sink. Most callbacks pass their arguments through unchanged. The confirmation-dialog
 * callback instead decodes a protobuf byte array first.
 */
package us.zoom.rtms.sdk.jni

import kotlinx.coroutines.CoroutineScope
import us.zoom.proguard.ObservableSink
import us.zoom.proguard.ObserverDelegate
import us.zoom.proguard.RtmsUiObserver
import us.zoom.zapp.protos.ZappProtos

// Forwards native RTMS UI callbacks to the registered observers.
class RTMSCallUi(
    val scope: CoroutineScope
) : ObservableSink<RtmsUiObserver> by ObserverDelegate(scope, "RTMSUiSink") {
    /**
     * Its Boolean result reports the outcome of the native initialization.
     */
    external fun nativeInitAndSetRtmsUiSink(): Boolean
    external fun nativeUninitAndRemoveRtmsUiSink()

    /**
     * The Unused suppression covers methods with no Kotlin caller, since they are reached from
     * native code.
     */
    @Suppress("Unused")
    fun onAANAppStatusChanged(appId: String, ownerIndex: Long, statusType: Int) =
        dispatchToObservers { onAANAppStatusChanged(appId, ownerIndex, statusType) }

    @Suppress("Unused")
    fun onConfAppIconUpdated(appId: String, iconLocalPath: String) =
        dispatchToObservers { onConfAppIconUpdated(appId, iconLocalPath) }

    @Suppress("Unused")
    fun notifyRTMSApprovalSettingChanged(settingType: Int) =
        dispatchToObservers { notifyRTMSApprovalSettingChanged(settingType) }

    @Suppress("Unused")
    fun notifyRtmsErrorToast(type: Int) =
        dispatchToObservers { notifyRtmsErrorToast(type) }

    @Suppress("Unused")
    fun onRequestConfAppList() =
        dispatchToObservers { onRequestConfAppList() }

    @Suppress("Unused")
    fun onRequestConfAppLearnMoreLink(appId: String, learnMoreLink: String) =
        dispatchToObservers { onRequestConfAppLearnMoreLink(appId, learnMoreLink) }

    @Suppress("Unused")
    fun onRtmsAppStatusChange(ownerIndex: Long, appId: String, statusType: Int) =
        dispatchToObservers { onRtmsAppStatusChange(ownerIndex, appId, statusType) }

    @Suppress("Unused")
    fun onAANListUpdated() =
        dispatchToObservers { onAANListUpdated() }

    @Suppress("Unused")
    fun onBotRelationChange(appId: String, ownerIndex: Long, botAuthorizeName: String) =
        dispatchToObservers { onBotRelationChange(appId, ownerIndex, botAuthorizeName) }

    /**
     * Block-bodied callbacks like this one return Unit. The expression-bodied ones return whatever
     * dispatchToObservers returns.
     */
    fun onRTMSAppInstanceOwnerIndexUpdated(ownerIndex: Long, appId: String, statusType: Int) {
        dispatchToObservers { onRTMSAppInstanceOwnerIndexUpdated(ownerIndex, appId, statusType) }
    }

    fun onRTMSAppDataDeleted(appId: String, ownerIndex: Long) {
        dispatchToObservers { onRTMSAppDataDeleted(appId, ownerIndex) }
    }

    fun popoutRtmsConfirmationDialog(infos: ByteArray) {
        dispatchToObservers {
            // Decoding happens inside the dispatched lambda rather than here. The parsing cost,
            // and any exception from malformed bytes, arise wherever that lambda runs.
            val infoList = ZappProtos.UIRtmsAppInfoList.parseFrom(infos).infoList
            popoutRtmsConfirmationDialog(infoList)
        }
    }

    fun onUserVideoTileUpdated(ownerIndex: Long) {
        dispatchToObservers { onUserVideoTileUpdated(ownerIndex) }
    }

    fun popoutRtmsReqToast(appId: String, ownerIndex: Long, ability: Long) =
        dispatchToObservers { popoutRtmsReqToast(appId, ownerIndex, ability) }
}
