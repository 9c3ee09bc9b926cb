package us.zoom.proguard

/** Orders chat-list items by title, ignoring case (untitled ones last). */
class TitleComparator(private val navContext: NavContext) : Comparator<ChatItem> {
    /** The chat lists' form; [ignoreCase] is how titles always compare here. */
    constructor(navContext: NavContext, @Suppress("UNUSED_PARAMETER") ignoreCase: Boolean) : this(navContext)

    override fun compare(o1: ChatItem, o2: ChatItem): Int {
        val t1 = o1.title?.toString()
        val t2 = o2.title?.toString()
        return when {
            t1 == null && t2 == null -> 0
            t1 == null -> 1
            t2 == null -> -1
            else -> t1.compareTo(t2, ignoreCase = true)
        }
    }

    override fun equals(other: Any?): Boolean = other is TitleComparator && other.navContext == navContext

    override fun hashCode(): Int = navContext.hashCode()
}
