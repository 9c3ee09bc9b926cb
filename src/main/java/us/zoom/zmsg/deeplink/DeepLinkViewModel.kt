package us.zoom.zmsg.deeplink

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import us.zoom.proguard.Messenger
import us.zoom.proguard.NavContext

/** Opens chat links (a chat or a message) in the activity it is bound to, while a page of it is resumed. */
class DeepLinkViewModel(val navContext: NavContext, val messenger: Messenger) : ViewModel() {
    var activity: FragmentActivity? = null
        private set

    fun bindActivity(activity: FragmentActivity) {
        this.activity = activity
    }

    fun release() {
        activity = null
    }

    override fun onCleared() {
        activity = null
    }
}
