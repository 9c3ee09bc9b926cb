/*
 * Checks how RTMSCallUi hands calls on. Calls made on a non-main thread, including a confirmation
 * payload passed as serialized UIRtmsAppInfoList bytes, are queued onto its MainScope. They reach
 * an observer registered with observe only when the main looper runs, and no longer reach it after
 * unobserve.
 */
package us.zoom.rtms.sdk.jni

import android.os.Looper
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import us.zoom.proguard.RtmsUiObserver
import us.zoom.zapp.protos.ZappProtos

/** The engine's RTMS callbacks reach the meeting UI's observers on the main thread, payloads parsed. */
@RunWith(RobolectricTestRunner::class)
class RTMSCallUiTest {

    @Test
    fun engineCallbacksReachObserversOnMainThread() {
        val seen = mutableListOf<String>()
        // Records only the status and confirmation callbacks, each as one string; the status entry
        // also notes whether it ran on the main looper. All other callbacks do nothing.
        val observer = object : RtmsUiObserver {
            override fun onAANAppStatusChanged(appId: String, ownerIndex: Long, statusType: Int) {
                seen += "status $appId $ownerIndex $statusType main=${Looper.myLooper() == Looper.getMainLooper()}"
            }
            override fun onConfAppIconUpdated(appId: String, iconLocalPath: String) = Unit
            override fun notifyRTMSApprovalSettingChanged(settingType: Int) = Unit
            override fun notifyRtmsErrorToast(type: Int) = Unit
            override fun onRequestConfAppList() = Unit
            override fun onRequestConfAppLearnMoreLink(appId: String, learnMoreLink: String) = Unit
            override fun onRtmsAppStatusChange(ownerIndex: Long, appId: String, statusType: Int) = Unit
            override fun onAANListUpdated() = Unit
            override fun onBotRelationChange(appId: String, ownerIndex: Long, botAuthorizeName: String) = Unit
            override fun onRTMSAppInstanceOwnerIndexUpdated(ownerIndex: Long, appId: String, statusType: Int) = Unit
            override fun onRTMSAppDataDeleted(appId: String, ownerIndex: Long) = Unit
            override fun popoutRtmsConfirmationDialog(infos: List<ZappProtos.UIRtmsAppInfo>) {
                seen += "confirm " + infos.joinToString { "${it.appName}:${it.rtmsAbility}" }
            }
            override fun onUserVideoTileUpdated(ownerIndex: Long) = Unit
            override fun popoutRtmsReqToast(appId: String, ownerIndex: Long, ability: Long) = Unit
        }
        // MainScope dispatches to the Android main thread, so delivered calls wait in
        // Robolectric's main looper until it is idled.
        val sink = RTMSCallUi(MainScope())
        sink.observe(observer)

        val engine = Thread {
            sink.onAANAppStatusChanged("app1", 7L, 2)
            val infos = ZappProtos.UIRtmsAppInfoList.newBuilder()
                .addInfo(ZappProtos.UIRtmsAppInfo.newBuilder().setAppId("app1").setAppName("Notes").setRtmsAbility(3))
                .build()
            sink.popoutRtmsConfirmationDialog(infos.toByteArray())
        }
        engine.start()
        // After join both calls have been made, yet seen is still empty, which shows that delivery
        // waits for the main looper.
        engine.join()
        assertEquals(emptyList<String>(), seen)
        shadowOf(Looper.getMainLooper()).idle()
        // Order is kept, main=true proves the thread, and Notes:3 shows the bytes were parsed back
        // into the app name and ability.
        assertEquals(listOf("status app1 7 2 main=true", "confirm Notes:3"), seen)

        sink.unobserve(observer)
        sink.onAANListUpdated()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, seen.size)
    }
}
