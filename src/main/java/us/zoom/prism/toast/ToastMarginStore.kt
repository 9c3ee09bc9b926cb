package us.zoom.prism.toast

import android.app.Activity

/**
 * A singleton class to manage activity margins
 *
 */
class ToastMarginStore private constructor() {

    /**
     * Keyed by activity class, so every instance of one activity class shares a margin. Plain
     * HashMap with no locking.
     */
    private val marginsByActivity = HashMap<Class<out Activity>, Int>()

    /**
     * Clears the margin associated with the provided activity class
     */
    fun removeMargin(clazz: Class<out Activity>) {
        marginsByActivity.remove(clazz)
    }

    /**
     * Sets a margin to an activity class
     */
    fun setMargin(clazz: Class<out Activity>, margin: Int) {
        marginsByActivity[clazz] = margin
    }

    /**
     * Gets the margin associated with the provided activity or the default one
     */
    fun getMargin(clazz: Class<*>, defaultValue: Int): Int {
        return marginsByActivity.getOrDefault(clazz, defaultValue)
    }

    companion object {
        /**
         * lazy defaults to synchronized initialization, so only one instance is created across
         * threads.
         */
        private val lazyInstance = lazy {
            ToastMarginStore()
        }

        fun getInstance(): ToastMarginStore {
            return lazyInstance.value
        }
    }
}
