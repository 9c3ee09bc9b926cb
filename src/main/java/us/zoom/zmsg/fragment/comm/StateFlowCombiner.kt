/*
 * Returns true only when forwardReachedEnd holds and isPinDrawerPinned does not.
 */
package us.zoom.zmsg.fragment.comm

private fun combineRefreshState(forwardReachedEnd: Boolean, isPinDrawerPinned: Boolean): Boolean {
    return forwardReachedEnd && !isPinDrawerPinned
}
