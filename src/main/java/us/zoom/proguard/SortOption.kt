package us.zoom.proguard

/** An order a chat list offers for its items; [tag] names it in logs. */
interface SortOption<V> {
    val tag: String?
        get() = javaClass.simpleName

    /** Which order it is, as the page's sort types number them. */
    val type: Int
        get() = 0
}
