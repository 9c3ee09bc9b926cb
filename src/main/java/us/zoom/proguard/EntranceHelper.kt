package us.zoom.proguard

/** The entrances (by id) a page shows while it is in front; it tells its listener what they send and when they close. */
class EntranceHelper(private val listener: Listener) {

    interface Listener {
        fun onJsMessage(response: JsResponse)
        fun onEntranceClosed()
    }

    private val entrances = ArrayList<Int>()
    private var paused = false

    fun start(entranceIds: List<Int>) {
        entrances.clear()
        entrances.addAll(entranceIds)
    }

    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
    }

    fun destroy() {
        entrances.clear()
    }
}
