package us.zoom.uicommon.fragment

/**
 * The tablet dialog that holds a stack of pages in its child fragment manager; a page inside it
 * pops that stack to go back, or dismisses the container when it is the last page.
 */
open class ZmContainerDialogFragment : ZMDialogFragment()
