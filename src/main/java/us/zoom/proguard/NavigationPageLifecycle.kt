package us.zoom.proguard

import us.zoom.android.navigation.PackedSegmentId

/** A page or tab of the navigation; one that sorts itself names its [sortStrategy]. */
interface NavigationPageLifecycle {

    val sortStrategy: PackedSegmentId?
        get() = null
}
