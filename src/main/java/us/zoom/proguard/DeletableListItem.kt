package us.zoom.proguard

/**
 * A row of a list whose items can be deleted (and kept in a trash): its id, its times and whether
 * the user may delete it now.
 */
interface DeletableListItem {
    fun getId(): String

    fun getCreateTime(): Long

    fun getDeleteTime(): Long

    /** The time the list sorts by, newest first. */
    fun getSortTime(): Long

    fun isAllowDelete(): Boolean

    /** True while a status change (read, follow-up) of the item waits for the server. */
    fun isChangeStatusPending(): Boolean
}
