/*
 * Default, empty handlers for breakout-room events. Five callbacks hand their arguments to a
 * second handler: onBORoomAttrUpdate, onBOStatusChanged, onBOUserUpdate, onReachParticipantLimits
 * and onBOMessage. A listener may override either name. Overriding the first name of a pair
 * without calling super stops the second from being called.
 */
package us.zoom.proguard

/**
 * Listener of ZmBOControlSink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface BoStatusListener {
    fun onApplyDraftConfig(nReqID: Long, bOK: Boolean) {
    }

    fun onBOListReady() {
    }

    /**
     * The room attributes reach onBORoomInfoChanged unchanged, as the same byte array.
     */
    fun onBORoomAttrUpdate(roomBytes: ByteArray) {
        onBORoomInfoChanged(roomBytes)
    }

    fun onBORoomUpdate(addBytes: ByteArray, modifyBytes: ByteArray, removeBytes: ByteArray) {
    }

    /**
     * This name and the one it forwards to differ only in the case of the "O" in "BO". An override
     * with the wrong case compiles and simply catches the other step of the pair.
     */
    fun onBOStatusChanged(oldStatus: Int, newStatus: Int) {
        onBoStatusChanged(oldStatus, newStatus)
    }

    fun onBoStatusChanged(oldStatus: Int, newStatus: Int) {
    }

    /**
     * The update bytes reach onBOUpdateInfoChanged unchanged.
     */
    fun onBOUserUpdate(updateInfoBytes: ByteArray) {
        onBOUpdateInfoChanged(updateInfoBytes)
    }

    fun onRecvHelpRequest(joinIndex: Long, roomId: Long, screenName: String) {
    }

    fun onRecvJoinBONotify(nRoomID: Long, nSponsorUniqueID: Long) {
    }

    fun onRecvLeaveBONotify(nRoomID: Long, nSponsorUniqueID: Long) {
    }

    /**
     * The same flag reaches onReachLimit, so true means the limit was reached.
     */
    fun onReachParticipantLimits(bReach: Boolean) {
        onReachLimit(bReach)
    }

    fun onSetRoomUserLimits(nReqID: Long, bOK: Boolean) {
    }

    /**
     * The text and sender id reach onRecvMessage in the same order.
     */
    fun onBOMessage(strMsg: String, nUniqueIDWhoSend: Long) {
        onRecvMessage(strMsg, nUniqueIDWhoSend)
    }

    fun onBOConfigsChanged(oldConfigsBytes: ByteArray, newConfigsBytes: ByteArray) {
    }

    fun onInMainSessionStateChanged(changeBytes: ByteArray) {
    }

    fun onStart(bOK: Boolean) {
    }

    fun onStop(bOK: Boolean) {
    }

    fun onCreateBO(nReqID: Long, bOK: Boolean) {
    }

    fun onApplyBuild(nReqID: Long, bOK: Boolean) {
    }

    fun onRemoveBO(nReqID: Long, bOK: Boolean) {
    }

    fun onRenameBO(nReqID: Long, bOK: Boolean) {
    }

    fun onBroadcastMessage(nReqID: Long, bOK: Boolean) {
    }

    fun onBroadcastMessageToBO(nReqID: Long, bOK: Boolean) {
    }

    fun onMoveUserToBO(nReqID: Long, bOK: Boolean) {
    }

    fun onMoveUserToMainSession(nReqID: Long, bOK: Boolean) {
    }

    fun onClearAll(nReqID: Long, bOK: Boolean) {
    }

    fun onControlChanged(bHasOld: Boolean, bOldCan: Boolean, bNewCan: Boolean) {
    }

    fun onBORoomInfoChanged(roomBytes: ByteArray) {
    }

    fun onBOUpdateInfoChanged(updateInfoBytes: ByteArray) {
    }

    fun onReachLimit(bReach: Boolean) {
    }

    fun onRecvMessage(strMsg: String, nUniqueIDWhoSend: Long) {
    }
}
