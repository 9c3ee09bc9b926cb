package us.zoom.proguard

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A status manager that starts with the items it creates and then puts or removes single items;
 * subclasses hook in through onInitialize, onCleanup and createStatusItems.
 */
abstract class BaseStatusManager(override val managerId: String) : StatusManager {

    private val items = MutableStateFlow<Map<String, StatusItem>>(emptyMap())
    override val statusItems: StateFlow<Map<String, StatusItem>> = items

    abstract fun createStatusItems(): Map<String, StatusItem>

    open fun onInitialize() {}

    open fun onCleanup() {}

    override fun initialize() {
        items.value = createStatusItems()
        onInitialize()
    }

    override fun cleanup() {
        onCleanup()
        items.value = emptyMap()
    }

    override fun isEnabled(): Boolean = true

    protected fun putStatusItem(item: StatusItem) {
        items.value = items.value + (item.key to item)
    }

    protected fun removeStatusItem(key: String) {
        items.value = items.value - key
    }
}
