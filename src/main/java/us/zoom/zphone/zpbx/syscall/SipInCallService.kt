/*
 * Connects the Android telecom system to SysCallManager. The system binds this service and calls
 * onCallAdded and onCallRemoved. Each call gets the shared callCallback, and its state changes,
 * along with the service's audio, endpoint, mute and can-add-call events, are all forwarded to
 * SysCallManager. The static instance lets other code reach the running service. The two intent
 * actions in onStartCommand put the call notification into the foreground or take it out, and
 * inForeground records which.
 */
package us.zoom.zphone.zpbx.syscall

import android.app.Notification
import android.content.Intent
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.CallEndpoint
import android.telecom.InCallService
import us.zoom.proguard.Logger2

/**
 * The system's in-call service while this app is the default calling app: it hands the cellular
 * calls and their audio changes to SysCallManager, opens the incoming-call or in-call screen, and
 * holds the call notification in the foreground when SysCallManager asks for it.
 */
class SipInCallService : InCallService() {

    companion object {
        private const val TAG = "SipInCallService"
        const val ACTION_SHOW_SYSTEM_CALL_NOTIFICATION =
            "us.zoom.zphone.zpbx.syscall.ACTION_SHOW_SYSTEM_CALL_NOTIFICATION"
        const val ACTION_REMOVE_SYSTEM_CALL_NOTIFICATION =
            "us.zoom.zphone.zpbx.syscall.ACTION_REMOVE_SYSTEM_CALL_NOTIFICATION"

        /**
         * Volatile, so a thread calling getInstance sees the value set in onCreate or cleared in
         * onDestroy; it is null before onCreate and after onDestroy.
         */
        @Volatile
        private var instance: SipInCallService? = null

        @JvmStatic
        fun getInstance(): SipInCallService? = instance
    }

    private var inForeground = false

    /**
     * One callback object serves every call, since the Call it receives tells the calls apart.
     */
    private val callCallback = object : Call.Callback() {
        override fun onStateChanged(call: Call, state: Int) {
            SysCallManager.onCallStateChanged(call, state)
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onDestroy() {
        instance = null
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_SHOW_SYSTEM_CALL_NOTIFICATION -> SysCallManager.showSystemCallNotificationInForeground(this)
            ACTION_REMOVE_SYSTEM_CALL_NOTIFICATION -> stopForegroundService()
        }
        // Not sticky: if the process is killed, the system does not restart the service just to
        // redeliver these actions.
        return START_NOT_STICKY
    }

    override fun onCallAdded(call: Call) {
        super.onCallAdded(call)
        Logger2.info(TAG, "onCallAdded state=${call.details.state}")
        // Registered before SysCallManager learns of the call, so no state change in between is
        // missed; states other than ringing are pushed once by hand below, because the callback
        // reports only later changes.
        call.registerCallback(callCallback)
        SysCallManager.onCallAdded(call)
        if (call.details.state == Call.STATE_RINGING) {
            SystemIncomeActivity.show(this, null)
        } else {
            SysCallManager.onCallStateChanged(call, call.details.state)
        }
    }

    override fun onCallRemoved(call: Call) {
        super.onCallRemoved(call)
        call.unregisterCallback(callCallback)
        SysCallManager.onCallRemoved(call)
    }

    @Deprecated("Deprecated in Java")
    override fun onCallAudioStateChanged(audioState: CallAudioState?) {
        SysCallManager.onCallAudioStateChanged(audioState)
    }

    override fun onCallEndpointChanged(callEndpoint: CallEndpoint) {
        SysCallManager.onCallEndpointChanged(callEndpoint)
    }

    override fun onAvailableCallEndpointsChanged(availableEndpoints: List<CallEndpoint>) {
        SysCallManager.onAvailableEndpointsChanged(availableEndpoints)
    }

    override fun onMuteStateChanged(isMuted: Boolean) {
        SysCallManager.setMutedState(isMuted)
    }

    override fun onCanAddCallChanged(canAddCall: Boolean) {
        SysCallManager.notifyCanAddCallChanged(canAddCall)
    }

    fun isInForeground(): Boolean = inForeground

    fun startForegroundWithNotification(id: Int, notification: Notification) {
        startForeground(id, notification)
        inForeground = true
    }

    fun stopForegroundService() {
        stopForeground(STOP_FOREGROUND_REMOVE)
        inForeground = false
    }
}
