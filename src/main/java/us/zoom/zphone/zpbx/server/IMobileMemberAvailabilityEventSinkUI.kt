/*
 * Receives member-availability alerts from native code as serialized protobuf bytes, decodes them
 * and passes the fields to registered listeners. `onMemberAvailabilityAlert` guards
 * `onMemberAvailabilityAlertImpl`, which rejects empty input, parses
 * `MobileMemberAvailabilityAlertDataProto`, fills in defaults for absent fields, and calls each
 * listener of the matching type. Failures are logged rather than rethrown. The object is shared
 * through a double-checked singleton.
 */
package us.zoom.zphone.zpbx.server

import com.belrozo.videobox.ptapp.PhoneProtos

import kotlin.jvm.JvmStatic

import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

class IMobileMemberAvailabilityEventSinkUI : ISIPBaseListenerUI() {

    interface IMobileMemberAvailabilityListener : ZpnsListener {

        fun onMemberAvailabilityAlert2(alertType: Int, cqName: String, triggerCondition: String, triggerValue: String, severityType: Int)
    }

    open class IMobileMemberAvailabilityListenerAdapter : IMobileMemberAvailabilityListener {

        override fun onMemberAvailabilityAlert2(alertType: Int, cqName: String, triggerCondition: String, triggerValue: String, severityType: Int) {
        }
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    /**
     * Releases the native side only when the base class reports it initialized, then clears the
     * handle.
     */
    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeHandle: Long)

    /**
     * Unlike the meeting sink, errors here are only logged with their message and are not passed
     * to an uncaught-exception handler.
     */
    protected fun onMemberAvailabilityAlert(protoData: ByteArray?) {
        try {
            onMemberAvailabilityAlertImpl(protoData)
        } catch (e: Throwable) {
            Logger2.error(TAG, "onMemberAvailabilityAlert exception: ${e.message}")
        }
    }

    private fun onMemberAvailabilityAlertImpl(protoData: ByteArray?) {
        // Null and zero-length arrays are rejected before parsing, so the parser is never given
        // empty input.
        if (protoData == null || protoData.isEmpty()) {
            Logger2.error(TAG, "onMemberAvailabilityAlertImpl: Invalid proto data")
            return
        }

        try {
            val alertData = PhoneProtos.MobileMemberAvailabilityAlertDataProto.parseFrom(protoData)

            // Absent fields get fixed defaults: -1 for the integer fields and an empty string for
            // the text fields. A message with only `cqName` set yields `alertType=-1`,
            // `triggerCondition=""`, `triggerValue=""` and `severityType=-1`.
            val alertType = if (alertData.hasAlertType()) alertData.alertType else -1
            val cqName = if (alertData.hasCqName()) alertData.cqName else ""
            val triggerCondition = if (alertData.hasTriggerCondition()) alertData.triggerCondition else ""
            val triggerValue = if (alertData.hasTriggerValue()) alertData.triggerValue else ""
            val severityType = if (alertData.hasSeverityType()) alertData.severityType else -1

            Logger2.debug(TAG, "onMemberAvailabilityAlert: alertType=$alertType, cqName=$cqName, triggerCondition=$triggerCondition, triggerValue=$triggerValue, severityType=$severityType")

            // Notify registered listeners
            for (listener in mListenerList.getAll()) {
                // Entries of other types are skipped rather than cast, so a mixed listener list
                // does not throw here.
                if (listener is IMobileMemberAvailabilityListener) {
                    listener.onMemberAvailabilityAlert2(alertType, cqName, triggerCondition, triggerValue, severityType)
                }
            }
        } catch (e: Exception) {
            // This catch also receives exceptions thrown by listeners, which ends notification of
            // the remaining ones and logs it as a parse failure.
            Logger2.error(TAG, "Failed to parse MobileMemberAvailabilityAlertDataProto: ${e.message}")
        }
    }

    companion object {
        private const val TAG = "IMobileMemberAvailabilityEventSinkUI"
        @Volatile
        private var sInstance: IMobileMemberAvailabilityEventSinkUI? = null

        @JvmStatic
        fun getInstance(): IMobileMemberAvailabilityEventSinkUI {
            // The first check avoids locking once the instance exists; the second, inside the
            // lock, stops two racing threads from each creating one.
            if (sInstance == null) {
                synchronized(this) {
                    if (sInstance == null) {
                        sInstance = IMobileMemberAvailabilityEventSinkUI()
                    }
                }
            }
            return sInstance!!
        }
    }

}
