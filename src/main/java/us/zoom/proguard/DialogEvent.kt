package us.zoom.proguard

/** Posted on the app's event bus to the open dialogs; [dismiss] asks them to close. */
class DialogEvent(private val dismiss: Boolean) {
    fun shouldDismiss(): Boolean = dismiss
}
