package us.zoom.proguard

/** A filter a list offers for its items of type [V]. */
interface FilterOption<V>
