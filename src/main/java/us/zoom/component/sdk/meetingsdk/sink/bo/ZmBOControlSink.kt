/*
 * Relays breakout room control callbacks to every registered BoStatusListener through one shared
 * object, which hands observer bookkeeping to a ZmSinkDispatcher named "BOControlSink". Each
 * uppercase entry point logs its name, plus its scalar arguments where it has them. It then passes
 * the arguments unchanged to the matching lowercase listener method through dispatchToObservers.
 * No method filters, reorders or combines events, so ordering and threading are whatever the
 * caller and the dispatcher give. The sink keeps no state of its own beyond the tag.
 */
package us.zoom.component.sdk.meetingsdk.sink.bo

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.BoStatusListener
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink

/**
 * BO (Breakout Room) Control sink (Singleton)
 * Dispatches BO control callback events to registered observers
 */
object ZmBOControlSink : ObservableSink<BoStatusListener> by ZmSinkDispatcher("BOControlSink") {
    private const val TAG = "ZmBOControlSink"

    /**
     * nReqID and bOK pair a result with an earlier request, and several callbacks below have the
     * same shape; the sink does not check that the ID is known.
     */
    fun OnApplyDraftConfig(nReqID: Long, bOK: Boolean) {
        Logger2.log(TAG, "OnApplyDraftConfig called, nReqID=$nReqID, bOK=$bOK")
        dispatchToObservers { onApplyDraftConfig(nReqID, bOK) }
    }

    fun OnBOListReady() {
        Logger2.log(TAG, "OnBOListReady called")
        dispatchToObservers { onBOListReady() }
    }

    /**
     * The byte array is forwarded as the same reference, so every observer sees one shared buffer
     * and a change made by one is visible to the next; decoding is left to listeners.
     */
    fun OnBORoomAttrUpdate(roomBytes: ByteArray) {
        Logger2.log(TAG, "OnBORoomAttrUpdate called")
        dispatchToObservers { onBORoomAttrUpdate(roomBytes) }
    }

    /**
     * Additions, modifications and removals arrive as three separate arrays in one call, so a
     * single observer call sees all three; the log line records none of their contents.
     */
    fun OnBORoomUpdate(addBytes: ByteArray, modifyBytes: ByteArray, removeBytes: ByteArray) {
        Logger2.log(TAG, "OnBORoomUpdate called")
        dispatchToObservers { onBORoomUpdate(addBytes, modifyBytes, removeBytes) }
    }

    /**
     * Both statuses are plain Ints passed through unchanged; the sink does not check that they
     * differ.
     */
    fun OnBOStatusChanged(oldStatus: Int, newStatus: Int) {
        Logger2.log(TAG, "OnBOStatusChanged called, oldStatus=$oldStatus, newStatus=$newStatus")
        dispatchToObservers { onBOStatusChanged(oldStatus, newStatus) }
    }

    fun OnBOUserUpdate(updateInfoBytes: ByteArray) {
        Logger2.log(TAG, "OnBOUserUpdate called")
        dispatchToObservers { onBOUserUpdate(updateInfoBytes) }
    }

    fun OnRecvHelpRequest(joinIndex: Long, roomId: Long, screenName: String) {
        // The screen name is written in full to the log, alongside the room ID and join index.
        Logger2.log(TAG, "OnRecvHelpRequest called joinIndex=$joinIndex roomId=$roomId screenName=$screenName")
        dispatchToObservers { onRecvHelpRequest(joinIndex, roomId, screenName) }
    }

    fun OnRecvJoinBONotify(nRoomID: Long, nSponsorUniqueID: Long) {
        Logger2.log(TAG, "OnRecvJoinBONotify called, nRoomID=$nRoomID, nSponsorUniqueID=$nSponsorUniqueID")
        dispatchToObservers { onRecvJoinBONotify(nRoomID, nSponsorUniqueID) }
    }

    fun OnRecvLeaveBONotify(nRoomID: Long, nSponsorUniqueID: Long) {
        Logger2.log(TAG, "OnRecvLeaveBONotify called, nRoomID=$nRoomID, nSponsorUniqueID=$nSponsorUniqueID")
        dispatchToObservers { onRecvLeaveBONotify(nRoomID, nSponsorUniqueID) }
    }

    /**
     * Unlike its neighbours, this log line omits the bReach value, so the logs show that the
     * callback ran but not which way.
     */
    fun OnReachParticipantLimits(bReach: Boolean) {
        Logger2.log(TAG, "OnReachParticipantLimits called")
        dispatchToObservers { onReachParticipantLimits(bReach) }
    }

    fun OnSetRoomUserLimits(nReqID: Long, bOK: Boolean) {
        Logger2.log(TAG, "OnSetRoomUserLimits called, nReqID=$nReqID, bOK=$bOK")
        dispatchToObservers { onSetRoomUserLimits(nReqID, bOK) }
    }

    fun OnBOMessage(strMsg: String, nUniqueIDWhoSend: Long) {
        // The full message text is logged before dispatch.
        Logger2.log(TAG, "OnBOMessage called, strMsg=$strMsg, nUniqueIDWhoSend=$nUniqueIDWhoSend")
        dispatchToObservers { onBOMessage(strMsg, nUniqueIDWhoSend) }
    }

    /**
     * The old and new config arrays arrive together, so listeners can compare them within one
     * call.
     */
    fun OnBOConfigsChanged(oldConfigsBytes: ByteArray, newConfigsBytes: ByteArray) {
        Logger2.log(TAG, "OnBOConfigsChanged called")
        dispatchToObservers { onBOConfigsChanged(oldConfigsBytes, newConfigsBytes) }
    }

    fun OnInMainSessionStateChanged(changeBytes: ByteArray) {
        Logger2.log(TAG, "OnInMainSessionStateChanged called")
        dispatchToObservers { onInMainSessionStateChanged(changeBytes) }
    }

    fun OnStart(bOK: Boolean) {
        Logger2.log(TAG, "OnStart called, bOK=$bOK")
        dispatchToObservers { onStart(bOK) }
    }

    fun OnStop(bOK: Boolean) {
        Logger2.log(TAG, "OnStop called, bOK=$bOK")
        dispatchToObservers { onStop(bOK) }
    }

    fun OnCreateBO(nReqID: Long, bOK: Boolean) {
        Logger2.log(TAG, "OnCreateBO called, nReqID=$nReqID, bOK=$bOK")
        dispatchToObservers { onCreateBO(nReqID, bOK) }
    }

    fun OnApplyBuild(nReqID: Long, bOK: Boolean) {
        Logger2.log(TAG, "OnApplyBuild called, nReqID=$nReqID, bOK=$bOK")
        dispatchToObservers { onApplyBuild(nReqID, bOK) }
    }

    fun OnRemoveBO(nReqID: Long, bOK: Boolean) {
        Logger2.log(TAG, "OnRemoveBO called, nReqID=$nReqID, bOK=$bOK")
        dispatchToObservers { onRemoveBO(nReqID, bOK) }
    }

    fun OnRenameBO(nReqID: Long, bOK: Boolean) {
        Logger2.log(TAG, "OnRenameBO called, nReqID=$nReqID, bOK=$bOK")
        dispatchToObservers { onRenameBO(nReqID, bOK) }
    }

    fun OnBroadcastMessage(nReqID: Long, bOK: Boolean) {
        Logger2.log(TAG, "OnBroadcastMessage called, nReqID=$nReqID, bOK=$bOK")
        dispatchToObservers { onBroadcastMessage(nReqID, bOK) }
    }

    fun OnBroadcastMessageToBO(nReqID: Long, bOK: Boolean) {
        Logger2.log(TAG, "OnBroadcastMessageToBO called, nReqID=$nReqID, bOK=$bOK")
        dispatchToObservers { onBroadcastMessageToBO(nReqID, bOK) }
    }

    fun OnMoveUserToBO(nReqID: Long, bOK: Boolean) {
        Logger2.log(TAG, "OnMoveUserToBO called, nReqID=$nReqID, bOK=$bOK")
        dispatchToObservers { onMoveUserToBO(nReqID, bOK) }
    }

    fun OnMoveUserToMainSession(nReqID: Long, bOK: Boolean) {
        Logger2.log(TAG, "OnMoveUserToMainSession called, nReqID=$nReqID, bOK=$bOK")
        dispatchToObservers { onMoveUserToMainSession(nReqID, bOK) }
    }

    fun OnClearAll(nReqID: Long, bOK: Boolean) {
        Logger2.log(TAG, "OnClearAll called, nReqID=$nReqID, bOK=$bOK")
        dispatchToObservers { onClearAll(nReqID, bOK) }
    }

    /**
     * All three flags are forwarded as given, including bOldCan when bHasOld is false.
     */
    fun OnControlChanged(bHasOld: Boolean, bOldCan: Boolean, bNewCan: Boolean) {
        Logger2.log(TAG, "OnControlChanged called, bHasOld=$bHasOld, bOldCan=$bOldCan, bNewCan=$bNewCan")
        dispatchToObservers { onControlChanged(bHasOld, bOldCan, bNewCan) }
    }
}
