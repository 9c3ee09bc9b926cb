package us.zoom.proguard

/**
 * Listener of ZmCustomMessageUISink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface CustomMessageUIObserver {
    fun onUnreadMessageCountCleaned() {
        onUnreadChanged()
    }

    /** The unread count changed. */
    fun onUnreadChanged() {
    }
}
