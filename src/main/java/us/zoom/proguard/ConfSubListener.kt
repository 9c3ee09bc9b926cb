package us.zoom.proguard

/**
 * Listener of ZmMultiConfEventSink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface ConfSubListener {
    fun OnBeginJoinSub(confInstInfo: ConfInstInfo, nRoomID: Int, reason: Int, sponsorJoinIndex: Int) {
    }

    fun OnBeginLeaveSub(confInstInfo: ConfInstInfo, nRoomID: Int, reason: Int, sponsorJoinIndex: Int) {
    }

    fun OnBeginSwitchSub(confInstInfo: ConfInstInfo, newRoomID: Int, oldRoomID: Int, reason: Int, sponsorJoinIndex: Int) {
    }

    fun OnJoinSub(confInstInfo: ConfInstInfo, nRoomID: Int, errorCode: Int) {
    }

    fun OnLeaveSub(confInstInfo: ConfInstInfo, nRoomID: Int, errorCode: Int) {
    }

    fun onLocalStateChanged(confInstInfo: ConfInstInfo, hasOldState: Boolean, oldState: Int, newState: Int) {
    }

    fun OnPrepareSubConfMaterial(confInstInfo: ConfInstInfo, nRoomID: Int) {
    }

    fun OnSignDisclaimer(confInstInfo: ConfInstInfo, nRoomID: Int, reason: Int, sponsorJoinIndex: Int) {
    }

    fun OnSubConfCreated(confInstInfo: ConfInstInfo, nRoomID: Int, isOK: Boolean, subInstHandle: Long) {
    }

    fun OnSubConfDestroying(confInstInfo: ConfInstInfo, nRoomID: Int, subInstHandle: Long) {
    }

    fun OnSwitchSub(confInstInfo: ConfInstInfo, nRoomID: Int, errorCode: Int) {
    }
}
