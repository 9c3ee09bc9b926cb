package us.zoom.proguard

import androidx.fragment.app.FragmentManager

/** Gives a fragment manager by type (1: the parent's, 2: the child's), or null. */
interface FragmentManagerHost {
    fun getFragmentManagerByType(type: Int): FragmentManager?
}
