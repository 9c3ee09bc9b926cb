/*
 * Relays PBO control callbacks to registered PBOControlListener objects through one
 * ZmSinkDispatcher held by this singleton. Every event method first writes a Logger2 line with its
 * arguments and then passes a lambda to dispatchToObservers, which hands it to the dispatcher.
 * Byte-array payloads are logged only by size and forwarded unparsed, so decoding them is up to
 * the listeners. observe, unobserve and dispatchToObservers all go through the same dispatcher, so
 * registering and dispatching share one listener set.
 */
package us.zoom.component.sdk.meetingsdk.sink.pbo

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink
import us.zoom.proguard.PBOControlListener

object ZmPBOControlSink : ObservableSink<PBOControlListener> {
    private const val TAG = "ZmPBOControlSink"
    /**
     * Because the object is a singleton, this one dispatcher serves every caller of observe,
     * unobserve and the event methods.
     */
    private val dispatcher = ZmSinkDispatcher<PBOControlListener>("PBOControlSink")

    override fun observe(observer: PBOControlListener) {
        dispatcher.observe(observer)
    }

    fun onCloseAllPBOConfirm(
        nReqID: Long,
        bOk: Boolean,
    ) {
        Logger2.log(TAG, "onCloseAllPBOConfirm called, nReqID=$nReqID, bOk=$bOk")
        // nReqID and bOk pass through unchanged, and nothing here branches on bOk, so listeners
        // get failed confirmations as well as successful ones.
        dispatchToObservers { onCloseAllPBOConfirm(nReqID, bOk) }
    }

    fun onClosePBOConfirm(
        nReqID: Long,
        bOk: Boolean,
    ) {
        Logger2.log(TAG, "onClosePBOConfirm called, nReqID=$nReqID, bOk=$bOk")
        dispatchToObservers { onClosePBOConfirm(nReqID, bOk) }
    }

    fun onInMainSessionStateChanged(participants: ByteArray) {
        // Only the array size is logged, which keeps the raw participant bytes out of the log
        // while the full array still goes to listeners.
        Logger2.log(TAG, "onInMainSessionStateChanged called, participants.size=${participants.size}")
        dispatchToObservers { onInMainSessionStateChanged(participants) }
    }

    fun onInviteToPBOConfirm(
        nReqID: Long,
        vecInviteeUniqueJoinIndex: LongArray,
        bOk: Boolean,
        ec: Int,
    ) {
        // The LongArray is printed with contentToString because a plain string template would show
        // only the array's identity, not the indices.
        Logger2.log(
            TAG,
            "onInviteToPBOConfirm called, nReqID=$nReqID, vecInviteeUniqueJoinIndex=${vecInviteeUniqueJoinIndex.contentToString()}, bOk=$bOk, ec=$ec",
        )
        dispatchToObservers { onInviteToPBOConfirm(nReqID, vecInviteeUniqueJoinIndex, bOk, ec) }
    }

    fun onMoveOutPBOConfirm(
        nReqID: Long,
        bOk: Boolean,
        ec: Int,
    ) {
        Logger2.log(TAG, "onMoveOutPBOConfirm called, nReqID=$nReqID, bOk=$bOk, ec=$ec")
        dispatchToObservers { onMoveOutPBOConfirm(nReqID, bOk, ec) }
    }

    fun onPBOAttrUpdate(
        room: ByteArray,
        attrsChanges: IntArray,
    ) {
        // room is logged by size but attrsChanges by content, since an IntArray also needs
        // contentToString to print its values.
        Logger2.log(TAG, "onPBOAttrUpdate called, room.size=${room.size}, attrsChanges=${attrsChanges.contentToString()}")
        dispatchToObservers { onPBOAttrUpdate(room, attrsChanges) }
    }

    fun onPBODataReady() {
        Logger2.log(TAG, "onPBODataReady called")
        // Inside the lambda the listener is the receiver, so onPBODataReady() resolves to the
        // listener's method, not back to this object's method of the same name.
        dispatchToObservers { onPBODataReady() }
    }

    fun onPBOPermissionChanged(
        oldPermission: Int,
        newPermission: Int,
    ) {
        Logger2.log(TAG, "onPBOPermissionChanged called, oldPermission=$oldPermission, newPermission=$newPermission")
        dispatchToObservers { onPBOPermissionChanged(oldPermission, newPermission) }
    }

    fun onPBOUpdate(
        add: ByteArray,
        modify: ByteArray,
        remove: ByteArray,
    ) {
        // All three arrays go out in one listener call, so add, modify and remove for one update
        // arrive together; an empty array simply logs size=0.
        Logger2.log(TAG, "onPBOUpdate called, add.size=${add.size}, modify.size=${modify.size}, remove.size=${remove.size}")
        dispatchToObservers { onPBOUpdate(add, modify, remove) }
    }

    fun onPBOUserUpdate(userUpdateInfo: ByteArray) {
        Logger2.log(TAG, "onPBOUserUpdate called, userUpdateInfo.size=${userUpdateInfo.size}")
        dispatchToObservers { onPBOUserUpdate(userUpdateInfo) }
    }

    fun onRecvInviteToPBO(
        nFeedbackID: Long,
        nRoomID: Long,
        nSponsorUniqueIndex: Long,
    ) {
        Logger2.log(
            TAG,
            "onRecvInviteToPBO called, nFeedbackID=$nFeedbackID, nRoomID=$nRoomID, nSponsorUniqueIndex=$nSponsorUniqueIndex",
        )
        dispatchToObservers { onRecvInviteToPBO(nFeedbackID, nRoomID, nSponsorUniqueIndex) }
    }

    fun onRecvReplyInvitation(
        nReqID: Long,
        nRoomID: Long,
        nInviterUniqueIndex: Long,
        reason: Int,
    ) {
        Logger2.log(
            TAG,
            "onRecvReplyInvitation called, nReqID=$nReqID, nRoomID=$nRoomID, nInviterUniqueIndex=$nInviterUniqueIndex, reason=$reason",
        )
        dispatchToObservers { onRecvReplyInvitation(nReqID, nRoomID, nInviterUniqueIndex, reason) }
    }

    fun onSubConfLeaveIndication(
        subLeaveReason: Int,
        enableCountdown: Boolean,
        countdownSeconds: Long,
    ) {
        Logger2.log(
            TAG,
            "onSubConfLeaveIndication called, subLeaveReason=$subLeaveReason, enableCountdown=$enableCountdown, countdownSeconds=$countdownSeconds",
        )
        // countdownSeconds is forwarded even when enableCountdown is false; nothing here depends
        // on either value.
        dispatchToObservers { onSubConfLeaveIndication(subLeaveReason, enableCountdown, countdownSeconds) }
    }

    override fun unobserve(observer: PBOControlListener) {
        dispatcher.unobserve(observer)
    }

    /**
     * Every event method funnels through this override, which adds nothing beyond handing the
     * block to the shared dispatcher.
     */
    override fun dispatchToObservers(block: PBOControlListener.() -> Unit) {
        dispatcher.dispatchToObservers(block)
    }
}
