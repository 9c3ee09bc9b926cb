/*
 * Singleton bridge through which native code reports conference-info changes and merge-call
 * results to Java listeners. onConferenceInfoUpdated receives a serialized protobuf, and
 * onConferenceInfoUpdatedImpl turns it into an AvayaConferenceInfo with one AvayaParticipant per
 * participant entry. Each registered listener then gets OnConferenceInfoUpdated2 with the call id.
 * onMergeCallResult forwards the native merge outcome to OnMergeCallResult2 in the same way. Both
 * native entry points log any Throwable and then hand it to the default uncaught-exception handler
 * instead of returning it into native code.
 */
package us.zoom.zphone.zpsi.server.avaya

import com.belrozo.videobox.ptapp.PhoneProtos
import java.util.ArrayList
import kotlin.LazyThreadSafetyMode
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.AvayaConferenceInfo
import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

class IAvayaConferenceControllerListenerUI : ISIPBaseListenerUI() {
    companion object {
        private const val TAG = "IAvayaConferenceControllerListenerUI"

        @JvmStatic
        val instance: IAvayaConferenceControllerListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IAvayaConferenceControllerListenerUI()
        }
    }

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandler: Long)

    override fun nativeInit(): Long {
        return this.nativeInitImpl()
    }

    override fun nativeUninit() {
        // Uninit does nothing when the singleton is not initialized, so two uninit calls in a row
        // make only one native release.
        if (!initialized()) {
            return
        }

        this.nativeUninitImpl(mNativeHandler)
        mNativeHandler = 0L
    }

    // Called from native code.
    protected fun onConferenceInfoUpdated(strCallId: String, arrayInfo: ByteArray) {
        try {
            this.onConferenceInfoUpdatedImpl(strCallId, arrayInfo)
        } catch (e: Throwable) {
            Logger2.error(TAG, "onConferenceInfoUpdated: error", e)
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    // Called from native code.
    protected fun onMergeCallResult(result: Boolean, srcCallId: String, dstCallId: String) {
        try {
            this.onMergeCallResultImpl(result, srcCallId, dstCallId)
        } catch (e: Throwable) {
            Logger2.error(TAG, "onMergeCallResult: error", e)
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    @Throws(InvalidProtocolBufferException::class)
    private fun onConferenceInfoUpdatedImpl(strCallId: String, arrayInfo: ByteArray) {
        // parseFrom throws InvalidProtocolBufferException on malformed bytes. That exception
        // reaches the catch in onConferenceInfoUpdated, and no listener is notified.
        val proto = PhoneProtos.AvayaConferenceInfoProto.parseFrom(arrayInfo)
        Logger2.info(
            TAG,
            "onConferenceInfoUpdatedImpl: callId=" + strCallId + ", partyCount=" + proto.partyCount + ", isRecording=" + proto.isRecording + ", isInitiator=" + proto.isCurrentUserInitiator
        )
        val participantsProto = proto.participantsList
        val participants =
            ArrayList<AvayaParticipant>(participantsProto.size)
        // For each participant, the display name, SIP user and csrc fall back to an empty string,
        // so AvayaParticipant.create never receives null for them; role is passed through
        // unchanged.
        for (participant in participantsProto) {
            val role = participant.role
            val disName = participant.displayName
            val displayName = if (disName != null) {
                disName
            } else {
                ""
            }
            val avayaUri = participant.sipUser
            val uri = if (avayaUri != null) {
                avayaUri
            } else {
                ""
            }
            val iCspValue = participant.csrc
            val cspValue = if (iCspValue != null) {
                iCspValue
            } else {
                ""
            }
            participants.add(AvayaParticipant.create(role, displayName, uri, cspValue))
        }

        // The recording flag, initiator flag and party count are copied straight from the proto.
        // partyCount is taken as reported and is not compared with the participant list's size.
        val info = AvayaConferenceInfo(
            participants,
            proto.isRecording,
            proto.isCurrentUserInitiator,
            proto.partyCount
        )
        // The cast is unchecked. A registered listener of another type throws ClassCastException
        // here, which ends the loop for the remaining listeners and is handled by the catch in
        // onConferenceInfoUpdated.
        for (listener in mListenerList.getAll()) {
            (listener as IAvayaConferenceControllerListener).OnConferenceInfoUpdated2(
                strCallId,
                info
            )
        }
    }

    private fun onMergeCallResultImpl(result: Boolean, strCallId1: String, strCallId2: String) {
        Logger2.info(
            TAG,
            "onMergeCallResultImpl: success=" + result + ", srcCallId=" + strCallId1 + ", dstCallId=" + strCallId2
        )
        // Same unchecked cast as above: a listener of another type ends the loop through the catch
        // in onMergeCallResult.
        for (listener in mListenerList.getAll()) {
            (listener as IAvayaConferenceControllerListener).OnMergeCallResult2(
                result,
                strCallId1,
                strCallId2
            )
        }
    }

    /**
     * Both callbacks have empty default bodies, so an implementer overrides only the events it
     * needs.
     */
    interface IAvayaConferenceControllerListener : ZpnsListener {
        fun OnConferenceInfoUpdated2(callId: String, info: AvayaConferenceInfo) {}
        fun OnMergeCallResult2(success: Boolean, srcCallId: String, dstCallId: String) {}
    }
}
