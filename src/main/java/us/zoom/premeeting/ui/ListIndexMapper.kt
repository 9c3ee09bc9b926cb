/*
 * Turns a list into an index function that returns transform applied to that element.
 */
package us.zoom.premeeting.ui

class ListIndexMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    fun getMappedItem(index: Int): Any? {
        // An index outside items throws from the list lookup.
        return transform(items[index])
    }

    override fun invoke(index: Int): Any? = getMappedItem(index)
}
