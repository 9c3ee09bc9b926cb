/*
 * Keeps the headset listeners that the SDK's callbacks notify; callers may add and remove them at
 * any time.
 */
package us.zoom.proguard

/** Listeners for a Jabra headset's buttons and connection; the headset's SDK reports to them. */
object JabraHeadsetManager {
    /**
     * Copy-on-write lets the list be walked while another thread adds or removes a listener;
     * addIfAbsent keeps out duplicates.
     */
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<SimpleListener>()

    open class SimpleListener {
        open fun onButtonDown(buttonId: Int) {}
        open fun onButtonUp(buttonId: Int) {}
        open fun onConnect() {}
        open fun onConnectFailure(code: Int) {}
        open fun onConnectProgress(code: Int) {}
        open fun onDisconnect() {}
        open fun onModeUpdate() {}
        open fun onModeUpdateFailure(reasonCode: Int) {}
    }

    fun addListener(listener: SimpleListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: SimpleListener) {
        listeners.remove(listener)
    }
}
