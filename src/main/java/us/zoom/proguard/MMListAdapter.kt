package us.zoom.proguard

/**
 * The adapter of a list page over items of type [V] (the chat list's MMChatListAdapter implements it): whether it
 * has no items, and the listener it calls each time its items change, for the page's empty state.
 */
interface MMListAdapter<V> {
    val isEmpty: Boolean

    fun setEmptyCheckListener(listener: () -> Unit)
}
