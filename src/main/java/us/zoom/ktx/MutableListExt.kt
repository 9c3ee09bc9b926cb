package us.zoom.ktx

/** The element equal to [item] already in the list, or [item] after adding it. */
fun <T> MutableList<T>.findOrAdd(item: T): T {
    return firstOrNull { it == item } ?: item.also { add(it) }
}
