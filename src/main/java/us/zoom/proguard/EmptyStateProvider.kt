package us.zoom.proguard

/** Says which empty state a list page shows: its type (6: the unread filter's, -1: the plain one). */
abstract class EmptyStateProvider {
    open val emptyStateType: Int
        get() = -1

    val isUnread: Boolean
        get() = emptyStateType == 6
}
