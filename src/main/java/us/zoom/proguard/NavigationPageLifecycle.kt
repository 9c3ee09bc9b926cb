package us.zoom.proguard

import android.graphics.drawable.Drawable
import us.zoom.android.navigation.PackedSegmentId

/**
 * A page or tab of the navigation; one that sorts itself names its [sortStrategy]. A page also
 * registers with the navigation, opens, keeps a state, is told of its fragment's pause and start,
 * and takes an icon; for the others these do nothing.
 */
interface NavigationPageLifecycle {
    val sortStrategy: PackedSegmentId?
        get() = null

    fun register() {}
    fun open() {}
    fun getState(): PackedSegmentId? = sortStrategy
    fun setState(state: PackedSegmentId) {}
    fun onFragmentPause() {}
    fun onFragmentStart() {}
    fun setIcon(icon: Drawable) {}
    fun getTabState(): PackedSegmentId? = sortStrategy
    fun setTabState(value: PackedSegmentId) {}
}
