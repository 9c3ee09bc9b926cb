/*
 * Keeps the push-to-talk audio route in one shared object. switchAudioSource drives
 * AudioRouteController and HeadsetUtil, records the route in currentAudioType (and in
 * manualAudioType when it is a user choice), derives speakerOn from it and notifies the registered
 * listeners. selectPreferDevice picks a route from the manual override first, then from live
 * bluetooth and wired state, using headsetDevices' insertion order to break ties.
 * onHeadsetStatusChanged keeps headsetDevices in step with connect events and re-routes only while
 * the user is talking in an active PTT session. The enable methods apply the preferred route only
 * after IAudioController accepts the PTT mode.
 */
package us.zoom.zphone.zpbx.ptt

import android.os.Handler
import android.os.Looper
import audioroute.device.HeadsetUtil
import us.zoom.proguard.Logger2
import us.zoom.proguard.StringUtils
import us.zoom.proguard.ZpnsListener
import us.zoom.proguard.ZpnsListenerList
import us.zoom.zphone.server.AudioRouteController
import us.zoom.zphone.server.CmmSIPCallManager
import us.zoom.zphone.server.IAudioController
import us.zoom.zphone.server.PbxServiceProvider

@Suppress("unused")
object CmmPttAudioMgr {
    const val logTag = "CmmPttAudioMgr"

    // Audio types: 0 speaker, 1 earpiece, 2 wired headset, 3 bluetooth
    private var currentAudioType = 0

    /**
     * Keys of headsetDevices; each maps to its audio type.
     */
    private const val bluetoothKey = "BLUETOOTH"
    private const val wiredKey = "WIRED"
    private const val speakerKey = "SPEAKER"
    private const val earpieceKey = "EARPIECE"

    // Handler to run code on main thread
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * -1 means no manual choice; any other value overrides selectPreferDevice. Only
     * switchAudioSource with isFromManual true sets it.
     */
    private var manualAudioType = -1

    private val listeners = ZpnsListenerList()

    /**
     * Starts true because currentAudioType starts at 0; every route change recomputes it from
     * currentAudioType.
     */
    private var speakerOn: Boolean = currentAudioType == 0

    /**
     * Insertion order makes the last value the most recently connected headset still present. For
     * example, wired plugged and then bluetooth connected gives {WIRED=2, BLUETOOTH=3}, so the
     * last value is 3.
     */
    private val headsetDevices = linkedMapOf<String, Int>()

    /**
     * Recomputes the type and notifies listeners but does not touch the hardware route.
     */
    fun updateAudioDevice() {
        currentAudioType = selectPreferDevice()
        speakerOn = currentAudioType == 0
        notifyListeners()
    }

    fun resetAudioDevice() {
        Logger2.e(logTag, "resetAudioDevice")
        val controller = AudioRouteController.getInstance()
        // The map is cleared at once on the caller's thread, while the route change and override
        // reset below run later on the main thread.
        headsetDevices.clear()

        // Ensure the following operations run on the main thread
        mainHandler.post {
            // Switch audio source to earpiece
            switchAudioSource(1, false, false)

            // Check if bluetooth is started and stop it if necessary
            val isBTStarted = controller.isBTStarted()
            Logger2.e(logTag, "resetAudioDevice, isBTStarted:%b", isBTStarted)
            if (isBTStarted) {
                HeadsetUtil.getInstance().stopBluetoothSco()
            }

            // Reset manual audio type
            manualAudioType = -1
        }
    }
    /**
     * Every branch passes isFromManual true, so the chosen route becomes the manual override. When
     * the speaker is off, the order is bluetooth, then wired, then earpiece.
     */
    private fun switchAudioByPolicy(isSpeakerOn: Boolean) {
        if (isSpeakerOn) {
            switchAudioSource(0, true, false)
        } else {
            if (CmmPttManager.isBluetoothHeadsetActive()) {
                switchAudioSource(3, true, false)
            } else if (HeadsetUtil.getInstance().isWiredHeadsetOn()) {
                switchAudioSource(2, true, false)
            } else {
                switchAudioSource(1, true, false)
            }
        }
    }

    private fun notifyListeners() {
        // Notify listeners about device type change
        for (listener in listeners.getAll()) {
            (listener as PttAudioSourceTypeChangeListener).onAudioSourceTypeChanged(
                currentAudioType
            )
        }
    }

    /**
     * Acts as a toggle. When speakerOn is true it moves to a headset or the earpiece; otherwise it
     * moves to the speaker.
     */
    fun refreshAudioSource() {
        switchAudioByPolicy(!speakerOn)
    }

    private fun lastHeadsetType(): Int? {
        return headsetDevices.values.lastOrNull()
    }

    /**
     * Passes isNeedOpenBt true, but switchAudioSource only logs that flag.
     */
    private fun calculateAndApplyDevice() {
        val preferred = selectPreferDevice()
        Logger2.e(logTag, "calculateDevice selectPreferDevice:$preferred")
        switchAudioSource(preferred, false, true)
    }

    /**
     * Example: with both headsets on and headsetDevices {WIRED=2}, it returns 2. If the map is
     * empty it returns 3. With no headset at all it returns 0 (speaker), not the earpiece.
     */
    private fun selectPreferDevice(): Int {
        // Manual override wins
        if (manualAudioType != -1) return manualAudioType

        val bluetoothOn = AudioRouteController.getInstance().isBluetoothHeadsetOn()
        val wiredHeadsetOn = HeadsetUtil.getInstance().isWiredHeadsetOn()

        return when {
            bluetoothOn && !wiredHeadsetOn -> 3
            wiredHeadsetOn && !bluetoothOn -> 2
            bluetoothOn && wiredHeadsetOn -> {
                // choose the last headset detected
                val lastType = lastHeadsetType()
                lastType ?: 3
            }
            else -> 0
        }
    }


    fun getAudioType() = currentAudioType

    fun getManualAudioType() = manualAudioType

    fun isSpeakerOn() = speakerOn

    /**
     * Checks that SCO is on first, so stopping is skipped when it is already off.
     */
    private fun stopBluetoothScoIfOn() {
        if (HeadsetUtil.getInstance().isBluetoothScoOn()) {
            HeadsetUtil.getInstance().stopBluetoothSco()
        }
    }

    /**
     * Types 1 and 2 both only turn the speakerphone off, leaving earpiece or wired to the system.
     * Type 3 starts SCO without turning the speakerphone off. Any other value changes no hardware
     * but is still stored and notified below.
     */
    fun switchAudioSource(targetAudioType: Int, isFromManual: Boolean, isNeedOpenBt: Boolean) {
        Logger2.e(logTag,
         "switchAudioSource targetAudioType:"+targetAudioType+",isManual:"+isFromManual+",isNeedOpenBT:"+isNeedOpenBt
        )

        when (targetAudioType) {
            0 -> {
                // Stop Bluetooth, then turn on speaker
                stopBluetoothScoIfOn()
                AudioRouteController.getInstance().setSpeakerphoneOn(true)
            }
            1 -> {
                // Stop Bluetooth, then route audio to earpiece
                stopBluetoothScoIfOn()
                AudioRouteController.getInstance().setSpeakerphoneOn(false)
            }
            2 -> {
                // Stop Bluetooth, then route audio to wired headset
                stopBluetoothScoIfOn()
                AudioRouteController.getInstance().setSpeakerphoneOn(false)
            }
            3 -> {
                HeadsetUtil.getInstance().startBluetoothSco()
            }
        }

        // State is updated whatever the hardware calls did, since none of them report a result
        // here.
        currentAudioType = targetAudioType
        if (isFromManual) manualAudioType = targetAudioType
        speakerOn = currentAudioType == 0
        notifyListeners()
    }

    fun removeSourceTypeListener(listener: PttAudioSourceTypeChangeListener) {
        listeners.remove(listener)
    }

    /**
     * Matches by identity (===), so an equal but distinct listener object is added alongside.
     */
    fun addSourceTypeListener(listener: PttAudioSourceTypeChangeListener) {
        // Drop an earlier registration before adding
        for (l in listeners.getAll()) {
            if (l === listener) {
                removeSourceTypeListener(listener)
            }
        }
        listeners.add(listener)
    }



    fun handleCallStateChanged(hangup: Boolean) {
        val isP2TCall = CmmSIPCallManager.getInstance().isP2TCall()
        if (isP2TCall && CmmPttManager.isChannelActive()) {
            CmmPttManager.hasMicPublic()
        }
    }

    fun onHeadsetStatusChanged(plugOn: Boolean, btHeadsetOn: Boolean) {
        Logger2.e(
            logTag,
            "onHeadsetStatusChanged, wiredHeadsetConnected: $plugOn" + ",bluetoothHeadsetConnected:$btHeadsetOn"
        )
        // Adds each connected headset only if absent, so its place in the order is kept. Each
        // disconnected one is removed, so lastHeadsetType always reflects the reported state.
        if (plugOn) {
            if (!headsetDevices.containsKey(wiredKey)) {
                headsetDevices[wiredKey] = 2
            }
        }
        if (btHeadsetOn) {
            if (!headsetDevices.containsKey(bluetoothKey)) {
                headsetDevices[bluetoothKey] = 3
            }
        }
        if (!plugOn) {
            if (headsetDevices.containsKey(wiredKey)) {
                headsetDevices.remove(wiredKey)
            }
        }
        if (!btHeadsetOn) {
            if (headsetDevices.containsKey(bluetoothKey)) {
                headsetDevices.remove(bluetoothKey)
            }
        }

        val isP2TCall = CmmSIPCallManager.getInstance().isP2TCall()
        if (isP2TCall) {
            val isInPttSession = CmmPttManager.isChannelActive()
            val isTalking = CmmPttManager.hasMicPublic()

            // Re-routing happens only during a P2T call with an active channel while the mic is
            // held. Otherwise only the map changes.
            if (isInPttSession && isTalking) {
                val lastType = lastHeadsetType()
                // resume last device if it was BT or headset
                if (lastType == 3) {
                    // The override is cleared so a later selectPreferDevice follows the live
                    // headset state. switchAudioSource with isFromManual false would not clear it.
                    manualAudioType = -1
                    switchAudioSource(3, false, false)
                }
                if (lastType == 2) {
                    manualAudioType = -1
                    switchAudioSource(2, false, false)
                }

                // No headset left: restore previous manual choice or fall back to speaker
                if (lastType == null) {
                    // A headset override is dropped because no headset is left. Example:
                    // manualAudioType 1 keeps the earpiece, while 3, 2 or -1 fall back to speaker
                    // 0.
                    if (manualAudioType == 3 ||
                        manualAudioType == 2 ||
                        manualAudioType == -1
                    ) {
                        manualAudioType = -1
                        switchAudioSource(0, false, false)
                    } else {
                        // restore previous manual choice
                        switchAudioSource(manualAudioType, false, false)
                    }
                }

                // notify listeners once after update
                notifyListeners()
            }
        }
    }

    interface PttAudioSourceTypeChangeListener : ZpnsListener {

        fun onAudioSourceTypeChanged(curType: Int)
    }

    /**
     * Only on first creation of the manager is the PTT audio mode stopped.
     */
    fun initPttManager() {
        val zpPttManager = CmmPttManager.getZpPttManager()
        if (zpPttManager == null) {
            CmmPttManager.initZpPttManager()
            stopPttAudioDeviceAll()
        }
    }

    /**
     * Stops PTT audio for all devices when no call exists and the user is not compliant.
     */
    fun stopPttAudioDeviceAll() : Boolean {
        val isCallExists = CmmSIPCallManager.getInstance().isCallExists()
        // A user counts as compliant when the compliance id is non-empty.
        val isCompliantUser = !StringUtils.isEmptyOrNull(PbxServiceProvider.getComplianceId())
        Logger2.e(logTag, "stopPttAudioDeviceAll,isCallExists:${isCallExists},isCompliantUser:${isCompliantUser} ")
        // False is returned both when the conditions block the stop and when the controller is
        // missing, so callers cannot tell these apart.
        if (!isCallExists && !isCompliantUser) {
            val audioController = IAudioController.getInstance()
            if (audioController == null) {
                return false
            }

            val isSuccess = audioController.setPttAudioMode(5);
            Logger2.e(logTag, "stopPttAudioDeviceAll,isSuccess:$isSuccess")
            return isSuccess
        }
        return false
    }

    /**
     * Enables PTT audio on the speaker and applies the preferred device.
     */
    fun enablePttAudioSpeaker(): Boolean {
        val audioController = IAudioController.getInstance()
        if (audioController == null) {
            return false
        }

        val isSuccess = audioController.setPttAudioMode(3);
        // The route is applied only after the mode change succeeds, so a failed mode leaves the
        // current route untouched.
        if (isSuccess) {
            calculateAndApplyDevice()
        }
        Logger2.e(logTag, "enablePttAudioSpeaker,isSuccess:$isSuccess")
        return isSuccess
    }

    /**
     * Enables PTT audio on all devices and applies the preferred device.
     */
    fun enablePttAudioDeviceAll(): Boolean {
        val audioController = IAudioController.getInstance()
        if (audioController == null) {
            return false
        }

        val isSuccess = audioController.setPttAudioMode(4);
        // Same order as enablePttAudioSpeaker: the mode is set first, then the preferred device is
        // applied on success.
        if (isSuccess) {
            calculateAndApplyDevice()
        }
        Logger2.e(logTag, "enablePttAudioDeviceAll,isSuccess:$isSuccess")
        return isSuccess
    }

}
