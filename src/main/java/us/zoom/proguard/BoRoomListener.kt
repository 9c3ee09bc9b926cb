package us.zoom.proguard

/**
 * Listener of ZmBOUniversalUiSink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface BoRoomListener {
    fun onAskForHelpStatusUpdated(is_show_invite: Boolean, type: Int) {
    }

    fun onBORoomAdded(addList: ByteArray) {
    }

    fun onBORoomCountChanged(roomCount: Long) {
    }

    fun onBORoomModified(modified: ByteArray) {
    }

    fun onBORoomRemoved(roomIds: IntArray) {
    }

    fun onBORoomUserAdded(roomId: Long) {
    }

    fun onBORoomUserCountChanged(roomIds: IntArray) {
    }

    fun onBORoomUserModified(roomId: Long, modifyUsers: ByteArray) {
    }

    fun onBORoomUserRemoved(roomId: Long) {
    }

    fun onBOUnassignedUserChanged() {
    }
}
