package us.zoom.zimmsg.teamchat.sample

import androidx.lifecycle.ViewModelProvider
import us.zoom.proguard.EventCollector
import us.zoom.proguard.TabBarViewModel
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.zimmsg.teamchat.getTabBarViewModelStoreOwner

/**
 * A simple example fragment shows how to connect with the tab chip layout in this lib.
 */
@Deprecated("Just using for displaying how to connect with the chip tab layout.")
class MMSampleFragment : ZMFragment() {
    /**
     * Resolved lazily from the shared tab bar store owner, so this fragment gets the same
     * TabBarViewModel instance as the chip layout using that owner.
     */
    val viewModel: TabBarViewModel by lazy {
        ViewModelProvider(getTabBarViewModelStoreOwner()).get(TabBarViewModel::class.java)
    }

    var eventCollector: EventCollector? = null
    companion object {
        const val NAME = "mm_sample_fragment"
    }
}
