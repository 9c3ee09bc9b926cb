package us.zoom.proguard

/**
 * A filter a list offers for its items of type [V]: its name in logs ([tag]), the type the engine's page request
 * carries, and the strings the list shows while nothing passes it (0: the page's own).
 */
interface FilterOption<V> {
    val tag: String?
        get() = javaClass.simpleName

    fun getType(): Int = 0

    fun getEmptyTextRes(): Int = 0

    fun getEmptyHintResId(): Int = getEmptyTextRes()
}
