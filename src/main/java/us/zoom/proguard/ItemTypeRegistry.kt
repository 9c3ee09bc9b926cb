package us.zoom.proguard

/**
 * The item types of a [DelegateListAdapter]: each registered delegate's index is its view type. A
 * class with one delegate maps to it; a class with several asks its [ItemTypeLinker].
 */
class ItemTypeRegistry {
    private class Entry(val itemClass: Class<*>, val delegate: ItemViewDelegate<*, *>, val linker: ItemTypeLinker?)

    private val entries = ArrayList<Entry>()

    fun register(itemClass: Class<*>, delegate: ItemViewDelegate<*, *>, linker: ItemTypeLinker? = null) {
        entries.add(Entry(itemClass, delegate, linker))
    }

    /** The view type of the delegate of class [delegateClass], or -1. */
    fun indexOf(delegateClass: Class<*>): Int = entries.indexOfFirst { it.delegate.javaClass == delegateClass }

    fun delegateAt(viewType: Int): ItemViewDelegate<*, *> = entries[viewType].delegate

    /** The view type of [item]; throws for a class that was never registered. */
    fun viewTypeOf(position: Int, item: Any): Int {
        val index = entries.indexOfFirst { it.itemClass.isInstance(item) }
        require(index >= 0) { "No delegate for ${item.javaClass.name}" }
        return entries[index].linker?.getViewType(position, item) ?: index
    }
}
