package us.zoom.proguard

import com.google.common.eventbus.EventBus

/** The app's event bus: a registered object's @Subscribe methods get the events posted of their type. */
class AppEventBus private constructor() {
    private val bus = EventBus("AppEventBus")

    fun register(subscriber: Any) {
        bus.register(subscriber)
    }

    fun unregister(subscriber: Any) {
        bus.unregister(subscriber)
    }

    companion object {
        private val instance = AppEventBus()

        @JvmStatic
        fun getInstance(): AppEventBus = instance
    }
}
