package us.zoom.zmsg.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The fragment's own view model of type [VM], made on first read; null while the fragment has no host. */
inline fun <reified VM : ViewModel> Fragment.fragmentViewModelLazy(): Lazy<VM?> = lazy {
    if (host == null) null else ViewModelProvider(this)[VM::class.java]
}

/** A view model the pages of the activity share for the IM messenger (unread counts and the like). */
inline fun <reified VM : ViewModel> Fragment.messengerViewModels(): Lazy<VM> = lazy {
    ViewModelProvider(requireActivity())[VM::class.java]
}
