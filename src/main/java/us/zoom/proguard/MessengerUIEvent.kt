package us.zoom.proguard

/** What the app answers when the messenger sink asks (injected into ZmMessengerUISink). */
interface MessengerUIEvent {
    fun getNetworkConnectionType(): Int
}
