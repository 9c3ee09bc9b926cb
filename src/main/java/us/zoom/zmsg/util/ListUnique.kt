package us.zoom.zmsg.util

/** Appends the items that [list] does not hold yet, in order. */
fun <T> addAllUnique(list: MutableList<T>, items: Collection<T>) {
    for (item in items) {
        if (!list.contains(item)) list.add(item)
    }
}
