package us.zoom.proguard

/**
 * A number to block, unblock or unmark as spam, with the name shown for it and where the request
 * comes from (3: the call history).
 */
class BlockNumberInfo(private val number: String?, private val displayName: String?, private val from: Int) {
    fun getNumber(): String? = number

    fun getDisplayName(): String? = displayName

    fun getFrom(): Int = from

    /** The name when there is one, else the number, as the failure messages show it. */
    fun getDisplayNumber(): String = if (!displayName.isNullOrEmpty()) displayName else number ?: ""
}
