package us.zoom.zimmsg.teamchat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/** The owner of the tab bar's view models: the team-chat page that shows this fragment, else its activity. */
fun Fragment.tabBarOwner(): ViewModelStoreOwner = parentFragment ?: requireActivity()

fun Fragment.getTabBarViewModelStoreOwner(): ViewModelStoreOwner = tabBarOwner()
