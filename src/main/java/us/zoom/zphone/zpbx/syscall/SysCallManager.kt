/*
 * Keeps one process-wide record of up to two telecom calls handed in by the in-call service, and
 * turns their lifecycle, audio-route and mute events into listener callbacks, notification updates
 * and contact lookups. Call events arrive through onCallAdded, onCallStateChanged and
 * onCallRemoved, which update the shared call list and the current/secondary pair and then notify
 * registered SysCallListener objects in the order they were added. UI actions such as answer, hang
 * up, swap, mute and audio routing act on currentCall or are forwarded to the SipInCallService
 * instance when one exists. Audio devices are tracked as small integer source types shared by the
 * endpoint and route mappers. reset clears all of this state and waits for the endpoint executor
 * to drain first.
 */
package us.zoom.zphone.zpbx.syscall

import android.app.Service
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.OutcomeReceiver
import android.provider.ContactsContract
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.CallEndpoint
import android.telecom.CallEndpointException
import java.io.InputStream
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import us.zoom.business.utils.ZmPhoneUtils
import us.zoom.libtools.ZmBaseApplication
import us.zoom.module.api.IMainService
import us.zoom.proguard.CountryCodeUtils
import us.zoom.proguard.Logger2
import us.zoom.proguard.ServiceLocator3
import us.zoom.proguard.ServiceStarter
import us.zoom.proguard.StringUtils
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.ZMPhoneSearchHelper

/**
 * Singleton, so every caller in the process reads and writes the same call list, listeners and
 * audio state; none of the fields are synchronized.
 */
object SysCallManager {
    const val LOG_TAG = "SysCallManager"
    /**
     * The call that answer, hang up, reject and swap act on; onCallAdded makes the newest call
     * current, and onCallRemoved falls back to the first call left in the list.
     */
    private var currentCall: Call? = null
    /**
     * The other call when two are tracked, or null; swapActiveCalls exchanges it with currentCall.
     */
    private var secondaryCall: Call? = null
    /**
     * Index into calls, kept as the last index after adds and removals and moved to currentCall's
     * position by swapActiveCalls.
     */
    private var selectedCallIndex = 0
    /**
     * Mirror of the mute state reported back by the platform; setMuted does not change it, only
     * setMutedState and onCallAudioStateChanged do.
     */
    private var muted = false
    /**
     * Last endpoint list from onAvailableEndpointsChanged; selectAudioSourceType searches it, so
     * it stays null and audio selection fails until that callback has run once.
     */
    private var availableEndpoints: List<CallEndpoint>? = null
    private const val UTF8_ENCODING = "UTF-8"

    /**
     * Tracked calls in arrival order, capped at two by onCallAdded.
     */
    private val calls = ArrayList<Call>()
    /**
     * Registered observers; addListener skips duplicates, so each listener receives each event
     * once.
     */
    private val listeners = ArrayList<SysCallListener>()
    /**
     * Runs endpoint change callbacks; var because shutdownExecutor ends it and
     * requestEndpointChange replaces it with a fresh one.
     */
    private var executor = Executors.newSingleThreadExecutor()

    // Audio source types: 0 speaker, 1 earpiece, 2 wired headset, 3 bluetooth
    private var currentAudioDevice = 1
    /**
     * Source type codes the UI may offer, rebuilt from either the endpoint list or the audio state
     * route mask, whichever arrived last.
     */
    private var availableAudioDevices: List<Int>? = null
    /**
     * Posts on the main thread so the delayed notification check runs there no matter which thread
     * scheduled it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Kept as a single instance so removeCallbacks can cancel an earlier pending post of the same
     * runnable.
     */
    private var showNotificationRunnable = Runnable { showNotificationIfCallActive() }

    /**
     * Rechecks the call state after the delay, so a call that ended or moved to another state
     * while waiting does not start the foreground notification.
     */
    private fun showNotificationIfCallActive() {
        if (hasCalls()) {
            val state = currentCall?.state
            // Only the current call is checked; a secondary call in dialing or active state does
            // not start the notification on its own.
            if (state in arrayOf(Call.STATE_DIALING, Call.STATE_ACTIVE)) {
                startSystemCallNotificationService()
                return
            }
        }
        Logger2.warn(LOG_TAG, "Call ended during delay, not starting foreground service")
    }

    /**
     * Debounces notification starts: each call drops the pending check and posts a new one 200 ms
     * later. For example, dialing at 0 ms and active at 50 ms give a single check at 250 ms.
     */
    private fun scheduleNotificationUpdate() {
        mainHandler.removeCallbacks(showNotificationRunnable)
        mainHandler.postDelayed(showNotificationRunnable, 200)
    }

    /**
     * Refreshes the notification through the main service only while SipInCallService is already
     * in the foreground; otherwise nothing happens.
     */
    private fun updateCallingAppNotification() {
        if (SipInCallService.getInstance()?.isInForeground() == true) {
            ServiceLocator3.getInstance().getService(IMainService::class.java)?.showOrUpdateNotificationForDefaultCallingApp()
        }
    }

    /**
     * Starts SipInCallService with an action asking it to show the call notification; a missing
     * app context makes this a no-op, and start failures are logged, not thrown.
     */
    fun startSystemCallNotificationService() {
        Logger2.info(LOG_TAG, "startSystemCallNotificationService")
        val context = ZmBaseApplication.getAppContext() ?: return

        // Start the SipInCallService in foreground mode to show call notification
        val serviceIntent = Intent(context, SipInCallService::class.java).apply {
            action = "us.zoom.zphone.zpbx.syscall.ACTION_SHOW_SYSTEM_CALL_NOTIFICATION"
        }

        try {
            ServiceStarter.startService(context, serviceIntent, true, false)
        } catch (e: Exception) {
            Logger2.error(LOG_TAG, "startSystemCallNotificationService: error starting service", e)
        }
    }

    /**
     * Prefers the live service instance so it can leave the foreground directly; when no instance
     * exists it falls back to sending the removal action through an intent.
     */
    fun stopSystemCallNotificationForeground() {
        Logger2.info(LOG_TAG, "stopSystemCallNotificationForeGroundService")
        // Try the cached instance first
        val serviceInstance = SipInCallService.getInstance()
        if (serviceInstance != null) {
            Logger2.info(LOG_TAG, "stopSystemCallNotificationForeGroundService: using existing service instance, isInForeground=${serviceInstance.isInForeground()}")
            serviceInstance.stopForegroundService()
        } else {
            Logger2.warn(LOG_TAG, "stopSystemCallNotificationForeGroundService: service instance is null, sending intent")
            // Send intent to stop foreground
            val context = ZmBaseApplication.getAppContext() ?: return
            val intent = Intent(context, SipInCallService::class.java).apply {
                action = "us.zoom.zphone.zpbx.syscall.ACTION_REMOVE_SYSTEM_CALL_NOTIFICATION"
            }
            try {
                ServiceStarter.startService(context, intent, false, false)
            } catch (e: Exception) {
                Logger2.error(LOG_TAG, "stopSystemCallNotificationForeGroundService: error", e)
            }
        }
    }


    /**
     * Holds the current call and unholds the other before exchanging the two references, so the
     * call that becomes current is the one being resumed.
     */
    fun swapActiveCalls() {
        // Hold current call
        currentCall?.hold()

        secondaryCall?.unhold()

        // Swap the calls
        val temp = currentCall
        currentCall = secondaryCall
        secondaryCall = temp

        // Update selected index
        calls.forEachIndexed { index, call ->
            if (call == currentCall) {
                selectedCallIndex = index
                return
            }
        }
    }

    /**
     * Answers with the video state the call itself reports, so a video call is answered as video.
     */
    fun answerActiveCall() {
        currentCall?.let { call ->
            call.answer(call.details.videoState)
        }
    }

    /**
     * Ignores any call beyond the second without notifying listeners. A null call leaves all state
     * unchanged, yet listeners still receive onCallAdded(null).
     */
    fun onCallAdded(call: Call?) {
        val calls = this.calls
        Logger2.info(LOG_TAG, "onCallAdded, size:${calls.size}")
        //don't add the third call.
        if (calls.size == 2) {
            return
        }
        call?.let {
            // The previously current call becomes secondary and the new one becomes current, even
            // when the list already holds the new call.
            secondaryCall = currentCall
            currentCall = call
            if (calls.isEmpty() || !calls.contains(call)) {
                calls.add(call)
                // Points at the newly appended call; with one call the index is 0, with two it is
                // 1.
                selectedCallIndex = (calls.size - 1).coerceAtLeast(0)
            }
        }
        // Notify listeners about call added
        listeners.forEach { it.onCallAdded(call) }
    }

    /**
     * Does nothing, listeners included, for a call that is not tracked. Otherwise the first
     * remaining call becomes current and any other becomes secondary.
     */
    fun onCallRemoved(call: Call?) {
        val calls = this.calls
        if (calls.contains(call)) {
            Logger2.info(LOG_TAG, "onCallRemoved, call:${call}")
            calls.remove(call)
            // After removal one call gives index 0, and an empty list is clamped to 0 instead of
            // -1.
            selectedCallIndex = (calls.size - 1).coerceAtLeast(0)
            currentCall = if (calls.isNotEmpty()) calls[0] else null
            secondaryCall = calls.firstOrNull { it != currentCall }
            if (!hasCalls()) {
                // No more calls, stop the service and remove notification
                stopSystemCallNotificationForeground()
            } else {
                // Still have calls, update the calling app notification
                updateCallingAppNotification()
            }
            // Notify listeners about call removed
            listeners.forEach { it.onCallRemoved(call) }
        }
    }

    /**
     * Empties only the list; currentCall and secondaryCall keep their references unless reset also
     * runs.
     */
    fun clearCalls() {
        calls.clear()
    }

    /**
     * Restores every field to its startup default, with earpiece (1) as the audio device. The
     * executor shutdown comes first and can block the caller, and listeners are dropped last, so
     * no one is told about the reset.
     */
    fun reset() {
        currentCall = null
        secondaryCall = null
        selectedCallIndex = 0
        muted = false
        availableEndpoints = null
        currentAudioDevice = 1
        availableAudioDevices = null

        shutdownExecutor()
        clearCalls()
        clearListeners()
    }

    /**
     * Disconnects the secondary call and answers the current one; the log line runs afterwards and
     * reads the same references, because removal is reported later through onCallRemoved.
     */
    fun endAndAcceptCall() {
        secondaryCall?.disconnect()
        currentCall?.let { call ->
            call.answer(call.details.videoState)
        }
        val current = currentCall?.details
        val secondary = secondaryCall?.details
        Logger2.info(LOG_TAG, "endAndAcceptCall,currentCall:${current},theOther:${secondary}")
    }

    /**
     * Returns the backing list itself, so callers see later additions and removals.
     */
    fun getCalls(): List<Call> = calls

    fun getCallCount(): Int = calls.size

    /**
     * Reads the service's own call list, not this object's, and returns the first call whose
     * details report the active state, or null when the service is absent or has none.
     */
    fun getActiveCallFromService(): Call? {
        // Find the active call among the service's calls
        val service = SipInCallService.getInstance()
        service?.calls?.forEach { call ->
            if (call.details.state == Call.STATE_ACTIVE) {
                return call
            }
        }
        return null
    }

    fun getCurrentCall(): Call? = currentCall

    /**
     * Formatted number of the current call, or an empty string when there is no current call or
     * its number cannot be read.
     */
    fun getCurrentCallNumber(): String {
        return currentCall?.let { getCallNumber(it) } ?: ""
    }

    fun getSelectedCallIndex(): Int = selectedCallIndex

    fun getAvailableAudioDevices(): List<Int>? = availableAudioDevices

    fun getCurrentAudioDevice(): Int = currentAudioDevice

    fun getSecondaryCall(): Call? = secondaryCall

    /**
     * Same as getCurrentCallNumber but for the secondary call.
     */
    fun getSecondaryCallNumber(): String {
        return secondaryCall?.let { getCallNumber(it) } ?: ""
    }

    /**
     * Leaves the secondary call untouched; the current call is removed from the list only when
     * onCallRemoved arrives.
     */
    fun hangUpCall() {
        // Only disconnect the current call
        currentCall?.disconnect()
        val current = currentCall?.details
        Logger2.info(LOG_TAG, "hangUpCall,cur:${current}")
    }

    fun hasMultipleCalls(): Boolean = calls.size > 1

    fun hasCalls(): Boolean = calls.isNotEmpty()

    fun isMuted(): Boolean = muted

    /**
     * Rejects without sending a text reply; the message argument is passed as an empty string.
     */
    fun rejectCall() {
        currentCall?.reject(false, "")
    }

    /**
     * Uses the audio-route call instead of an endpoint request; requestEndpointChange also relies
     * on this for Bluetooth endpoints.
     */
    fun routeAudioToBluetooth() {
        SipInCallService.getInstance()?.setAudioRoute(CallAudioState.ROUTE_BLUETOOTH)
    }

    fun setAvailableAudioDevices(devices: List<Int>?) {
        availableAudioDevices = devices
    }

    /**
     * Dialing and active states bring the in-call activity forward and schedule the debounced
     * notification check; every state, including these, then refreshes the notification and
     * notifies listeners.
     */
    fun onCallStateChanged(call: Call, state: Int) {
        if (state == Call.STATE_DIALING || state == Call.STATE_ACTIVE) {
            // Show SystemInCallActivity for dialing or active calls
            SystemInCallActivity.show(ZmBaseApplication.getAppContext(), null)
            scheduleNotificationUpdate()
        }
        // Update calling app notification on any state change
        updateCallingAppNotification()
        // Notify listeners
        listeners.forEach { it.onCallStateChanged(call, state) }
    }

    /**
     * Endpoint types with no source type code, such as streaming, store -1 as the current device.
     */
    fun onCallEndpointChanged(endpoint: CallEndpoint) {
        // Update current audio device based on endpoint
        currentAudioDevice = getAudioSourceType(endpoint)

        // Notify listeners about endpoint change
        listeners.forEach { it.onEndpointChanged(endpoint) }
    }

    fun notifyCanAddCallChanged(canAddCall: Boolean) {
        listeners.forEach { it.onCanAddCallChanged(canAddCall) }
    }

    /**
     * Types without a mapping, including 1 and -1, resolve to the earpiece route in
     * getRouteFromAudioSourceType.
     */
    fun setAudioDevice(audioSourceType: Int) {
        val route = getRouteFromAudioSourceType(audioSourceType)
        SipInCallService.getInstance()?.setAudioRoute(route)
    }

    fun clearListeners() {
        listeners.clear()
    }

    /**
     * Only asks the service to mute; the stored flag follows when the platform reports back
     * through setMutedState or onCallAudioStateChanged.
     */
    fun setMuted(mute: Boolean) {
        SipInCallService.getInstance()?.setMuted(mute)
    }

    /**
     * The endpoint list is stored before listeners run so that selectAudioSourceType called from a
     * listener already sees it. The derived device list keeps the endpoint order and may include
     * -1 for unmapped types.
     */
    fun onAvailableEndpointsChanged(endpoints: List<CallEndpoint>) {
        // Store available endpoints
        availableEndpoints = endpoints

        // Update available audio devices based on endpoints
        val devices = endpoints.map { getAudioSourceType(it) }
        setAvailableAudioDevices(devices)

        // Notify listeners about available endpoints change
        listeners.forEach { it.onAvailableEndpointsChanged(endpoints) }
    }

    /**
     * Bluetooth endpoints go through the audio-route path and return before the executor is
     * checked, so the callback created here is used only for other endpoint types.
     */
    fun requestEndpointChange(endpoint: CallEndpoint) {
        val callback = EndpointChangeCallback()

        // Bluetooth endpoints are routed through setAudioRoute
        if (endpoint.endpointType == CallEndpoint.TYPE_BLUETOOTH) {
            routeAudioToBluetooth()
            return
        }

        // Other endpoints go through requestCallEndpointChange
        if (executor.isShutdown) {
            executor = Executors.newSingleThreadExecutor()
        }
        SipInCallService.getInstance()?.requestCallEndpointChange(
            endpoint,
            executor,
            callback
        )
    }

    /**
     * Picks the first stored endpoint whose mapped type equals the requested one; with two speaker
     * endpoints, only the first is ever requested.
     */
    fun selectAudioSourceType(audioSourceType: Int) {
        val endpoints = availableEndpoints
        if (endpoints == null) {
            Logger2.error(LOG_TAG, "No available endpoints for audio source type change")
            return
        }

        val targetEndpoint = endpoints.find { endpoint ->
            val mappedType = getAudioSourceType(endpoint)
            mappedType == audioSourceType
        }

        if (targetEndpoint != null) {
            // Request the endpoint change
            requestEndpointChange(targetEndpoint)
        } else {
            // Log error if target endpoint not found
            Logger2.error(LOG_TAG, "Target endpoint not found for audio source type: $audioSourceType")
        }
    }

    /**
     * Updates the stored flag before listeners run, so isMuted inside a listener already returns
     * the new value.
     */
    fun setMutedState(isMuted: Boolean) {
        muted = isMuted
        // Notify listeners about mute state change
        listeners.forEach { it.onMuteStateChanged(isMuted) }
    }

    fun removeListener(listener: SysCallListener) {
        listeners.remove(listener)
    }

    /**
     * Reports false when no service instance exists.
     */
    fun canAddCall(): Boolean = SipInCallService.getInstance()?.canAddCall() ?: false

    /**
     * Looks up the device contacts by phone number and returns the trimmed display name of the
     * first matching row. Returns null for a null or empty number, no match, a blank name or any
     * query failure.
     */
    fun lookupContactName(context: Context, phoneNumber: String?): String? {
        if (phoneNumber.isNullOrEmpty()) {
            Logger2.warn(LOG_TAG, "Phone number is null or empty")
            return null
        }

        try {
            // Use ContentResolver to query contacts directly
            val contentResolver: ContentResolver = context.contentResolver

            // Create URI for querying contacts by phone number
            val uri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber)
            )

            // Query contacts using ContentResolver
            contentResolver.query(
                uri,
                arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME),
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // getColumnIndex returns -1 when the column is absent, which is checked before
                    // reading.
                    val nameIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)
                    if (nameIndex != -1) {
                        val contactName = cursor.getString(nameIndex)
                        if (!contactName.isNullOrEmpty()) {
                            Logger2.info(
                                LOG_TAG,
                                "Found contact name: $contactName for number: $phoneNumber"
                            )
                            return contactName.trim()
                        }
                    }
                }
            }

            Logger2.info(LOG_TAG, "No contact found for number: $phoneNumber")

        } catch (e: Exception) {
            // Any failure, including a missing contacts permission, is logged and ends in the null
            // result below.
            Logger2.error(LOG_TAG, "Error querying contact by phone number: ${e.message}", *arrayOf<Any?>(e))
        }

        return null
    }

    /**
     * Wall-clock time minus the connect time. For example, a connect time of 1,000,000 and a
     * current time of 1,065,000 give 65,000 ms.
     */
    fun getCallDurationMillis(call: Call): Long {
        val base = call.details.connectTimeMillis
        return System.currentTimeMillis() - base
    }

    /**
     * Convenience wrapper that supplies the app context; returns null when there is none.
     */
    fun getContactPhotoBitmap(phoneNumber: String?): Bitmap? {
        val context = ZmBaseApplication.getAppContext() ?: return null
        return getContactPhotoByPhoneNumber(context, phoneNumber)
    }

    /**
     * Blocks the caller for up to 5 seconds while queued endpoint callbacks finish. Once shut
     * down, the executor is replaced on the next endpoint change request.
     */
    fun shutdownExecutor() {
        try {
            executor.shutdown()
            if (!executor.awaitTermination(5, TimeUnit.SECONDS)) {
                executor.shutdownNow()
            }
        } catch (e: InterruptedException) {
            executor.shutdownNow()
            Thread.currentThread().interrupt()
        }
    }

    /**
     * Null or empty input returns an empty string, not null. The app's own phone search is tried
     * first, and device contacts are queried only when it gives an empty name.
     */
    fun resolveDisplayName(num: String?): String? {
        if (StringUtils.isEmptyOrNull(num)) {
            return ""
        }
        val name =
            ZMPhoneSearchHelper.getInstance().getDisplayName(num, false)
        return if (StringUtils.isEmptyOrNull(name)) {
            getContactNameByNumber(num)
        } else name
    }

    /**
     * Queries the contact matching the number and decodes its full-size photo, falling back to the
     * thumbnail when the full-size URI is missing or fails to decode; returns null when neither
     * yields a bitmap.
     */
    fun getContactPhotoByPhoneNumber(context: Context?, phoneNumber: String?): Bitmap? {

        // Early return for null/empty parameters
        if (context == null || phoneNumber.isNullOrEmpty()) {
            Logger2.warn(LOG_TAG, "getContactPhotoByPhoneNumber: context or phoneNumber is null")
            return null
        }

        try {
            // Query URI for phone lookup
            val phoneLookupUri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber)
            )

            // Projection for photo fields
            val projection = arrayOf(
                ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.PHOTO_URI,
                ContactsContract.PhoneLookup.PHOTO_THUMBNAIL_URI
            )

            // Declared outside the inner try so the finally block can close it even when a return
            // happens inside let.
            var cursor: Cursor? = null
            try {
                // Execute query using ContentResolver
                cursor = context.contentResolver.query(
                    phoneLookupUri,
                    projection,
                    null,
                    null,
                    null
                )

                cursor?.let { cur ->
                    if (cur.moveToFirst()) {
                        // Prefer high-resolution PHOTO_URI
                        val photoUriIndex = cur.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI)
                        val highResPhotoUri = if (photoUriIndex != -1) cur.getString(photoUriIndex) else null
                        if (!highResPhotoUri.isNullOrEmpty()) {
                            val photoBitmap = loadContactPhoto(context, Uri.parse(highResPhotoUri))
                            if (photoBitmap != null) {
                                Logger2.info(LOG_TAG, "getContactPhotoByPhoneNumber: found high-res photo for $phoneNumber")
                                return photoBitmap
                            }
                        }

                        // Reached when the full-size photo is absent or loadContactPhoto returned
                        // null, so an unreadable large photo still yields a thumbnail.
                        val thumbIndex = cur.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_THUMBNAIL_URI)
                        if (thumbIndex != -1) {
                            val thumbnailUri = cur.getString(thumbIndex)
                            if (!thumbnailUri.isNullOrEmpty()) {
                                val thumbnailBitmap = loadContactPhoto(context, Uri.parse(thumbnailUri))
                                if (thumbnailBitmap != null) {
                                    Logger2.info(LOG_TAG, "getContactPhotoByPhoneNumber: found thumbnail for $phoneNumber")
                                    return thumbnailBitmap
                                }
                            }
                        }

                    }
                }

            } finally {
                cursor?.close()
            }

        } catch (e: SecurityException) {
            Logger2.error(LOG_TAG, "getContactPhotoByPhoneNumber: no READ_CONTACTS permission", e)
        } catch (e: Exception) {
            Logger2.error(LOG_TAG, "getContactPhotoByPhoneNumber: error querying contact photo for $phoneNumber", *arrayOf<Any?>(e))
        }

        Logger2.info(LOG_TAG, "getContactPhotoByPhoneNumber: no photo found for $phoneNumber")
        return null
    }

    /**
     * Duplicate registrations are ignored, using equals on the listener.
     */
    fun addListener(listener: SysCallListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Maps endpoint types to the source type codes listed above the currentAudioDevice field;
     * streaming and any other type map to -1, which getRouteFromAudioSourceType treats as
     * earpiece.
     */
    fun getAudioSourceType(endpoint: CallEndpoint): Int {
        return when (endpoint.endpointType) {
            CallEndpoint.TYPE_EARPIECE -> 1
            CallEndpoint.TYPE_SPEAKER -> 0
            CallEndpoint.TYPE_BLUETOOTH -> 3
            CallEndpoint.TYPE_WIRED_HEADSET -> 2
            CallEndpoint.TYPE_STREAMING -> -1
            else -> -1
        }
    }

    /**
     * Only logs the outcome of an endpoint change; state updates come later through
     * onCallEndpointChanged.
     */
    class EndpointChangeCallback : OutcomeReceiver<Void, CallEndpointException> {
        override fun onResult(result: Void?) {
            Logger2.info(LOG_TAG, "Call endpoint changed successfully")
        }

        override fun onError(error: CallEndpointException) {
            Logger2.error(LOG_TAG, "Failed to change call endpoint: ${error.message}")
        }
    }

    /**
     * Returns null when there is no app context; otherwise the same result as lookupContactName.
     */
    fun getContactNameByNumber(phoneNumber: String?): String? {
        val context = ZmBaseApplication.getAppContext() ?: return null
        return lookupContactName(context, phoneNumber)
    }

    /**
     * Takes the scheme-specific part of the call handle, the part after the scheme in a tel: URI,
     * and formats it as E.164 using the device's country code. Any failure while reading or
     * formatting is logged and gives an empty string.
     */
    fun getCallNumber(call: Call): String {
        try {
            val encodedNumber = try {
                call.details?.handle?.schemeSpecificPart
            } catch (e: Exception) {
                Logger2.error(LOG_TAG, "Failed to decode call number", e)
                return ""
            }
            val context = ZmBaseApplication.getAppContext()
            // The non-null assertion relies on the emptiness check just before it; an empty or
            // null part returns an empty string without formatting.
            return if (StringUtils.isEmptyOrNull(encodedNumber)) "" else ZmPhoneUtils.formatPhoneNumberAsE164(
                encodedNumber!!, CountryCodeUtils.getCountryCode(context), ""
            )
        } catch (e: Exception) {
            Logger2.error(LOG_TAG, "Failed to decode call number", e)
            return ""
        }
    }

    /**
     * Same contact lookup as getContactPhotoByPhoneNumber, but returns the photo URI without
     * opening it, so a full-size URI is returned even when the image behind it cannot be decoded.
     */
    fun getContactPhotoUri(context: Context?, phoneNumber: String?): Uri? {
        if (context == null || phoneNumber.isNullOrEmpty()) {
            Logger2.warn(LOG_TAG, "getContactPhotoByPhoneNumber: context or phoneNumber is null")
            return null
        }

        try {
            val phoneLookupUri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber)
            )

            val projection = arrayOf(
                ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.PHOTO_URI,
                ContactsContract.PhoneLookup.PHOTO_THUMBNAIL_URI
            )

            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver.query(
                    phoneLookupUri,
                    projection,
                    null,
                    null,
                    null
                )

                cursor?.let { cur ->
                    if (cur.moveToFirst()) {
                        // Prefer high-resolution PHOTO_URI
                        val photoUriIndex = cur.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI)
                        val highResPhotoUri = if (photoUriIndex != -1) cur.getString(photoUriIndex) else null
                        if (!highResPhotoUri.isNullOrEmpty()) {
                            return Uri.parse(highResPhotoUri)
                        }

                        // 失败再取缩略图URI
                        val thumbIndex = cur.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_THUMBNAIL_URI)
                        if (thumbIndex != -1) {
                            val thumbnailUri = cur.getString(thumbIndex)
                            if (!thumbnailUri.isNullOrEmpty()) {
                                return Uri.parse(thumbnailUri)
                            }
                        }

                    }
                }

            } finally {
                cursor?.close()
            }

        } catch (e: SecurityException) {
            Logger2.error(LOG_TAG, "getContactPhotoByPhoneNumber: no READ_CONTACTS permission", e)
        } catch (e: Exception) {
            Logger2.error(LOG_TAG, "getContactPhotoByPhoneNumber: error querying contact photo for $phoneNumber", *arrayOf<Any?>(e))
        }

        Logger2.info(LOG_TAG, "getContactPhotoByPhoneNumber: no photo found for $phoneNumber")
        return null
    }

    /**
     * Decodes the image at full size from the content resolver stream and returns null on a null
     * argument, an unopenable URI, an undecodable stream or an exception.
     */
    fun loadContactPhoto(context: Context?, photoUri: Uri?): Bitmap? {
        if (context == null || photoUri == null) {
            Logger2.warn(LOG_TAG, "loadContactPhoto: context or photoUri is null")
            return null
        }

        var inputStream: InputStream? = null
        try {
            // Open input stream from ContentResolver
            inputStream = context.contentResolver.openInputStream(photoUri)

            if (inputStream != null) {
                // Decode bitmap from input stream
                val bitmap = BitmapFactory.decodeStream(inputStream)
                if (bitmap != null) {
                    Logger2.info(LOG_TAG, "loadContactPhoto: successfully loaded photo from URI")
                    return bitmap
                } else {
                    Logger2.warn(LOG_TAG, "loadContactPhoto: failed to decode bitmap from stream")
                }
            } else {
                Logger2.warn(LOG_TAG, "loadContactPhoto: failed to open input stream for URI")
            }

        } catch (e: SecurityException) {
            Logger2.error(LOG_TAG, "loadContactPhoto: no permission to access photo URI", e)
        } catch (e: Exception) {
            Logger2.error(LOG_TAG, "loadContactPhoto: error loading photo from URI", e)
        } finally {
            // Close failures are caught on their own so they cannot replace a bitmap that was
            // already returned or rethrow from finally.
            try {
                inputStream?.close()
            } catch (e: Exception) {
                Logger2.error(LOG_TAG, "loadContactPhoto: error closing input stream", e)
            }
        }

        return null
    }

    /**
     * Promotes the given service to the foreground with the notification and id supplied by the
     * main service. It returns early when the notification is unavailable, and services other than
     * SipInCallService are left unchanged.
     */
    fun showSystemCallNotificationInForeground(service: Service) {
        Logger2.info(LOG_TAG, "showSystemCallNotificationInForeground")
        val mainService = ServiceLocator3.getInstance().getService(IMainService::class.java)
        val systemCallNotification =
            mainService?.systemCallNotification ?: run {
                Logger2.error(LOG_TAG, "showSystemCallNotificationInForeground: notification is null")
                return
            }

        if (service is SipInCallService) {
            service.startForegroundWithNotification(
                mainService.systemCallNotificationId,
                systemCallNotification
            )
        }
    }

    /**
     * Updates the current device and the mute flag from the reported route, then rebuilds the
     * available device list from the route mask bits in a fixed order: earpiece, speaker, wired
     * headset, Bluetooth.
     */
    fun onCallAudioStateChanged(state: CallAudioState?) {
        if (state == null) {
            Logger2.warn(LOG_TAG, "onCallAudioStateChanged: state is null")
            return
        }

        Logger2.info(LOG_TAG, "onCallAudioStateChanged: route=${state.route}, supportedRouteMask=${state.supportedRouteMask}, muted=${state.isMuted}")

        // Update current audio device based on route
        currentAudioDevice = getAudioSourceTypeFromRoute(state.route)

        // Update mute state
        muted = state.isMuted

        // Update available audio devices based on supported routes
        val availableDevices = ArrayList<Int>()
        // A mask with the earpiece and speaker bits set yields [1, 0]; adding the Bluetooth bit
        // yields [1, 0, 3].
        if (state.supportedRouteMask and CallAudioState.ROUTE_EARPIECE != 0) {
            availableDevices.add(1)
        }
        if (state.supportedRouteMask and CallAudioState.ROUTE_SPEAKER != 0) {
            availableDevices.add(0)
        }
        if (state.supportedRouteMask and CallAudioState.ROUTE_WIRED_HEADSET != 0) {
            availableDevices.add(2)
        }
        if (state.supportedRouteMask and CallAudioState.ROUTE_BLUETOOTH != 0) {
            availableDevices.add(3)
        }

        // Replaces any list derived earlier from endpoints, so whichever callback ran last decides
        // what the UI sees.
        setAvailableAudioDevices(availableDevices)

        Logger2.info(LOG_TAG, "onCallAudioStateChanged: currentDevice=$currentAudioDevice, availableDevices=$availableDevices")

        // Notify listeners about audio state change
        listeners.forEach { it.onAudioStateChanged(state) }
    }

    /**
     * Converts a route to a source type code; the combined wired-or-earpiece route counts as wired
     * headset (2), and unknown routes are logged and return -1.
     */
    private fun getAudioSourceTypeFromRoute(route: Int): Int {
        return when (route) {
            CallAudioState.ROUTE_EARPIECE -> 1
            CallAudioState.ROUTE_SPEAKER -> 0
            CallAudioState.ROUTE_BLUETOOTH -> 3
            CallAudioState.ROUTE_WIRED_HEADSET,
            CallAudioState.ROUTE_WIRED_OR_EARPIECE -> 2
            else -> {
                Logger2.warn(LOG_TAG, "Unknown audio route: $route")
                -1
            }
        }
    }

    /**
     * Inverse of the source type mappings for routing; every code other than 0, 2 and 3 becomes
     * the earpiece route.
     */
    fun getRouteFromAudioSourceType(type: Int): Int {
        return when (type) {
            0 -> CallAudioState.ROUTE_SPEAKER
            2 -> CallAudioState.ROUTE_WIRED_HEADSET
            3 -> CallAudioState.ROUTE_BLUETOOTH
            else -> CallAudioState.ROUTE_EARPIECE
        }
    }

    /**
     * Gives empty bodies for every callback so a subclass overrides only the events it needs.
     */
    open class SysCallListenerAdapter : SysCallListener {
        override fun onAudioStateChanged(audioState: CallAudioState) {
        }

        override fun onEndpointChanged(callEndpoint: CallEndpoint) {
        }

        override fun onCallStateChanged(call: Call, state: Int) {
        }

        override fun onCanAddCallChanged(canAddCall: Boolean) {
        }

        override fun onCallAdded(call: Call?) {
        }

        override fun onCallRemoved(call: Call?) {
        }
        override fun onAvailableEndpointsChanged(availableEndpoints: List<CallEndpoint>) {
        }

        override fun onMuteStateChanged(isMuted: Boolean) {
        }
    }

    /**
     * Events fanned out by the manager, each delivered after the manager's own fields have been
     * updated for that event.
     */
    interface SysCallListener : ZpnsListener {
        fun onCallAdded(call: Call?)

        fun onCallRemoved(call: Call?)

        fun onCallStateChanged(call: Call, state: Int)

        fun onEndpointChanged(callEndpoint: CallEndpoint)

        fun onCanAddCallChanged(canAddCall: Boolean)

        fun onAvailableEndpointsChanged(availableEndpoints: List<CallEndpoint>)

        fun onMuteStateChanged(isMuted: Boolean)

        fun onAudioStateChanged(audioState: CallAudioState)
    }
}
