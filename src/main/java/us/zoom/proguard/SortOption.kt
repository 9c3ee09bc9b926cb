package us.zoom.proguard

/** An order a chat list offers for its items. */
interface SortOption<V>
