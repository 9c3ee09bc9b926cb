package us.zoom.proguard

/** The state of a chat list page its receivers read: whether its tab is the one shown now. */
abstract class ChatListState {
    abstract val isActive: () -> Boolean
}
