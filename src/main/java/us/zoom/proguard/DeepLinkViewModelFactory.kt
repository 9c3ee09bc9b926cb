/*
 * Lets a ViewModelProvider build the link view model from a navigation context and messenger that
 * its default factory could not pass.
 */
package us.zoom.proguard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import us.zoom.zmsg.deeplink.DeepLinkViewModel

class DeepLinkViewModelFactory(private val navContext: NavContext, private val messenger: Messenger) :
    ViewModelProvider.Factory {
    /**
     * Whatever modelClass names, a new DeepLinkViewModel is returned and cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = DeepLinkViewModel(navContext, messenger) as T
}
