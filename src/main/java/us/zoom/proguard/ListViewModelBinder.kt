package us.zoom.proguard

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import us.zoom.zmsg.dataflow.IZMViewModel

/** Carries out a list view model's menu actions on its page while the page's view is started. */
object ListViewModelBinder {
    @JvmStatic
    fun bind(fragment: Fragment, messenger: Messenger, viewModel: IZMViewModel) {
        val owner = fragment.viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { it.perform(fragment, messenger) }
            }
        }
    }
}
