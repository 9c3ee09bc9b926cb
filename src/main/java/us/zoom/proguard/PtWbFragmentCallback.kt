package us.zoom.proguard

import us.zoom.uicommon.fragment.ZMDialogFragment

/** What the whiteboard page's presenter asks of its fragment: to close the page. */
class PtWbFragmentCallback(private val fragment: ZMDialogFragment) {
    fun closePage() {
        fragment.finishFragment(true)
    }
}
