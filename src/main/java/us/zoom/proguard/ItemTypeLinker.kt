package us.zoom.proguard

/** Picks among the delegates registered together for one item class. */
abstract class ItemTypeLinker(protected val registry: ItemTypeRegistry) {
    /** The view type (a delegate's index in the registry) for [item] at [position]. */
    abstract fun getViewType(position: Int, item: Any): Int
}
