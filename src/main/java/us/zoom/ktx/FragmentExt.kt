package us.zoom.ktx

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

/** The fragment's view lifecycle owner, or null while the fragment has no view. */
fun Fragment.viewLifecycleOwnerOrNull(): LifecycleOwner? = if (view != null) viewLifecycleOwner else null

@JvmName("viewLifecycleOwnerOrNullOf")
fun viewLifecycleOwnerOrNull(fragment: Fragment): LifecycleOwner? = fragment.viewLifecycleOwnerOrNull()

/** The lifecycle owner of [fragment]'s view, or null while it has none. */
fun lifecycleOwnerOf(fragment: Fragment): LifecycleOwner? = fragment.viewLifecycleOwnerOrNull()

/** The lifecycle owner of [fragment]'s view, or null while it has none. */
fun getSafeViewLifecycleOwner(fragment: Fragment): LifecycleOwner? = fragment.viewLifecycleOwnerOrNull()

/** The fragment's view's lifecycle owner, or null while it has no view. */
fun safeViewLifecycleOwner(fragment: Fragment): LifecycleOwner? = fragment.viewLifecycleOwnerOrNull()
