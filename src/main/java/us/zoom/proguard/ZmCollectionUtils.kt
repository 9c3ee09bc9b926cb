package us.zoom.proguard

/** Small list helpers. */
object ZmCollectionUtils {
    /** The item at [index], or null for a null list or an index outside it. */
    @JvmStatic
    fun <T> getItemAt(list: List<T>?, index: Int): T? = list?.getOrNull(index)
}
