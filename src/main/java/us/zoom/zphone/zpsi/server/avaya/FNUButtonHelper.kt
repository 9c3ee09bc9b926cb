package us.zoom.zphone.zpsi.server.avaya

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells the in-call pages how the Avaya feature buttons (FNUs) they pressed came out: each action
 * result of the engine's button service (button id, success, error code, extra warnings) goes to
 * the listeners. It listens to the service only while it has listeners.
 */
class FNUButtonHelper private constructor() {
    interface FNUButtonListener {
        fun onButtonStatusChanged(buttonId: String, success: Boolean, errorCode: Int, extraWarnings: Map<Int, Int>)
    }

    companion object {
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FNUButtonHelper() }

        @JvmStatic
        fun getInstance(): FNUButtonHelper = INSTANCE
    }

    private val listeners = CopyOnWriteArrayList<FNUButtonListener>()

    private val serviceListener = object : IAvayaButtonServiceListenerUI.ButtonServiceListener() {
        override fun onButtonActionResult(buttonId: String, success: Boolean, errorCode: Int, extraWarnings: Map<Int, Int>) {
            for (listener in listeners) {
                listener.onButtonStatusChanged(buttonId, success, errorCode, extraWarnings)
            }
        }
    }

    fun addListener(listener: FNUButtonListener) {
        if (listeners.addIfAbsent(listener) && listeners.size == 1) {
            IAvayaButtonServiceListenerUI.getInstance().addListener(serviceListener)
        }
    }

    fun removeListener(listener: FNUButtonListener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            IAvayaButtonServiceListenerUI.getInstance().removeListener(serviceListener)
        }
    }
}
