/*
 * Turns a list index into its transformed element; bad indexes throw.
 */
package us.zoom.component.features.captions.ui

class IndexedItemElementMapper<T, R>(
    private val transform: (T) -> R,
    private val items: List<T>
) : Function1<Int, R> {

    override fun invoke(index: Int) = transform(items[index])
}
