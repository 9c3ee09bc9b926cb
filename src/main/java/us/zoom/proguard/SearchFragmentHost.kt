package us.zoom.proguard

import androidx.fragment.app.Fragment

/** The search page a link handler opens chats from. */
class SearchFragmentHost(val fragment: Fragment)
