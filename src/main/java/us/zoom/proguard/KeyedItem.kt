package us.zoom.proguard

/** A list item with the key that identifies it across pages. */
interface KeyedItem<K> {
    fun getKey(): K
}
