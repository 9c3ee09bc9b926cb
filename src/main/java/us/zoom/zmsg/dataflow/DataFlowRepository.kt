package us.zoom.zmsg.dataflow

import us.zoom.proguard.KeyedItem

/** Turns a list's items (keys [K], items [V]) into the rows [D] its adapter shows. */
abstract class DataFlowRepository<K, V : KeyedItem<K>, D : Any> {
    abstract fun toItemData(item: V): D

    /** The rows of [items], in their order. */
    open fun toItemDataList(items: List<V>): List<D> = items.map { toItemData(it) }
}
