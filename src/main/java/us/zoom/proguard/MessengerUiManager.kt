package us.zoom.proguard

import us.zoom.component.sdk.messagesdk.sink.message.ZmMessengerUISink

/** Registers listeners of the messenger's UI callbacks with the engine's messenger UI sink. */
class MessengerUiManager private constructor() {
    fun addListener(listener: MessengerUIObserver) {
        ZmMessengerUISink.observe(listener)
    }

    fun removeListener(listener: MessengerUIObserver) {
        ZmMessengerUISink.unobserve(listener)
    }

    companion object {
        private val instance = MessengerUiManager()

        @JvmStatic
        fun getInstance(): MessengerUiManager = instance
    }
}
