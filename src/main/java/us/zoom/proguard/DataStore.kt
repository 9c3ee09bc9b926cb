package us.zoom.proguard

/**
 * The items a chat list has loaded, in order (pages are added to it; a first page replaces them), and the
 * listeners told each time they change. While a page is being loaded it reports [isLoading].
 */
class DataStore : PagedDataSource<String, ChatListItem> {
    interface Listener {
        fun onDataChanged(items: List<ChatListItem>)
    }

    private val items = LinkedHashMap<String, ChatListItem>()
    private val listeners = mutableListOf<Listener>()
    private var loading = false
    private var moreData = false
    private var reorderNeeded = false

    fun addListener(listener: Listener) {
        if (listener !in listeners) listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun getItems(): List<ChatListItem> = items.values.toList()

    fun isLoading(): Boolean = loading

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun hasMoreData(): Boolean = moreData

    fun setHasMoreData(more: Boolean) {
        moreData = more
    }

    fun clear() {
        items.clear()
        notifyChanged()
    }

    override fun refresh() {
        notifyChanged()
    }

    override fun submitPage(items: List<ChatListItem>, reset: Boolean) {
        if (reset) this.items.clear()
        items.forEach { this.items[it.getKey()] = it }
        loading = false
        notifyChanged()
    }

    override fun requestParams(): Boolean = items.isEmpty()

    override fun needsReorder(): Boolean = reorderNeeded

    override fun reorder() {
        reorderNeeded = false
        notifyChanged()
    }

    /** Orders the loaded items by [comparator]. */
    fun sortWith(comparator: Comparator<ChatListItem>) {
        val sorted = items.values.sortedWith(comparator)
        items.clear()
        sorted.forEach { items[it.getKey()] = it }
        notifyChanged()
    }

    private fun notifyChanged() {
        val snapshot = getItems()
        listeners.toList().forEach { it.onDataChanged(snapshot) }
    }
}
