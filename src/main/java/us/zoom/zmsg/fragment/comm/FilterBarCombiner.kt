/*
 * True only if forwardReachedEnd is true and isPinDrawerPinned is false.
 */
package us.zoom.zmsg.fragment.comm

private fun combineFilterBar(forwardReachedEnd: Boolean, isPinDrawerPinned: Boolean): Boolean {
    return forwardReachedEnd && !isPinDrawerPinned
}
