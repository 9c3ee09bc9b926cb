package us.zoom.proguard

import android.os.Bundle

/** A page that takes its host's back presses and hands a result back to its opener. */
interface DocsFragmentHost {
    /** True when the page handled the back press. */
    fun onbackpressed(): Boolean

    fun setTabletFragmentResult(bundle: Bundle?) {}
}
