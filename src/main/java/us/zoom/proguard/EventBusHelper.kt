package us.zoom.proguard

import com.google.common.eventbus.EventBus

/** The app-wide event bus: pages register for @Subscribe methods and events are posted to them. */
class EventBusHelper private constructor() {
    private val bus = EventBus("zm_app")
    private val registered = HashSet<Any>()

    companion object {
        private val instance = EventBusHelper()

        @JvmStatic
        fun getInstance(): EventBusHelper = instance
    }

    /** Registering twice is ignored, as is unregistering one that is not registered. */
    @Synchronized
    fun register(subscriber: Any) {
        if (registered.add(subscriber)) bus.register(subscriber)
    }

    @Synchronized
    fun unregister(subscriber: Any) {
        if (registered.remove(subscriber)) bus.unregister(subscriber)
    }

    fun post(event: Any) {
        bus.post(event)
    }
}
