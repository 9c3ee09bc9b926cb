/*
 * Forwards BO room events to registered BoRoomListener objects through one ZmSinkDispatcher held
 * by this singleton. Each incoming method, whose name starts with a capital On, calls the listener
 * method of the same name starting with lower-case on and passes its arguments unchanged. None of
 * these methods logs.
 */
package us.zoom.component.sdk.meetingsdk.sink.universalui

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.BoRoomListener
import us.zoom.proguard.ObservableSink

object ZmBOUniversalUiSink : ObservableSink<BoRoomListener> {
    private const val TAG = "ZmBOControlSink"
    private val dispatcher = ZmSinkDispatcher<BoRoomListener>("BOUniversalUiSink")

    override fun observe(observer: BoRoomListener) {
        dispatcher.observe(observer)
    }

    fun OnAskForHelpStatusUpdated(
        is_show_invite: Boolean,
        type: Int,
    ) {
        dispatchToObservers { onAskForHelpStatusUpdated(is_show_invite, type) }
    }

    fun OnBORoomAdded(addList: ByteArray) {
        dispatchToObservers { onBORoomAdded(addList) }
    }
    fun OnBORoomCountChanged(roomCount: Long) {
        dispatchToObservers { onBORoomCountChanged(roomCount) }
    }

    fun OnBORoomModified(modified: ByteArray) {
        dispatchToObservers { onBORoomModified(modified) }
    }

    /**
     * Room removal and user-count changes take room ids as an IntArray, while the single-room user
     * events take one Long roomId.
     */
    fun OnBORoomRemoved(roomIds: IntArray) {
        dispatchToObservers { onBORoomRemoved(roomIds) }
    }
    fun OnBORoomUserAdded(roomId: Long) {
        dispatchToObservers { onBORoomUserAdded(roomId) }
    }

    fun OnBORoomUserCountChanged(roomIds: IntArray) {
        dispatchToObservers { onBORoomUserCountChanged(roomIds) }
    }
    fun OnBORoomUserModified(
        roomId: Long,
        modifyUsers: ByteArray,
    ) {
        dispatchToObservers { onBORoomUserModified(roomId, modifyUsers) }
    }

    fun OnBORoomUserRemoved(roomId: Long) {
        dispatchToObservers { onBORoomUserRemoved(roomId) }
    }

    /**
     * This event carries no data, so listeners must fetch any state they need themselves.
     */
    fun OnBOUnassignedUserChanged() {
        dispatchToObservers { onBOUnassignedUserChanged() }
    }

    override fun unobserve(observer: BoRoomListener) {
        dispatcher.unobserve(observer)
    }

    /**
     * The lambdas above use the listener as their receiver, which is why their lower-case calls
     * reach BoRoomListener and not this object's On methods.
     */
    override fun dispatchToObservers(block: BoRoomListener.() -> Unit) {
        dispatcher.dispatchToObservers(block)
    }
}
