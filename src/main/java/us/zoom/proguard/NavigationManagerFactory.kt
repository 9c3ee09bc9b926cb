@file:JvmName("NavigationManagerKt")

package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import us.zoom.android.navigation.ZmNavigationSupervisor
import us.zoom.videomeetings.databinding.NavigationContainerBinding

/** Makes the navigation of activity: its NavigationContext. */
fun NavigationManager(
    activity: FragmentActivity,
    supervisor: ZmNavigationSupervisor,
    binding: NavigationContainerBinding,
    configure: (NavigationManager) -> NavigationConfig,
): NavigationManager = NavigationContext(activity, supervisor, binding, configure)
