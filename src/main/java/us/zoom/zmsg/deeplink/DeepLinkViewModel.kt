package us.zoom.zmsg.deeplink

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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

    private val deepLink = MutableLiveData<Pair<DeepLinkGroup, String?>>()

    /** The channel a share link named and the link, to welcome the user to. */
    val deepLinkLiveData: LiveData<Pair<DeepLinkGroup, String?>> = deepLink

    /** The page's link prompt is over: it lets go of the activity. */
    fun dismiss() {
        activity = null
    }

    /** A chat was opened from the list: a pending link's prompt is over. */
    fun onChatOpened() {
        dismiss()
    }

    fun release() {
        activity = null
    }

    override fun onCleared() {
        activity = null
    }
}

/** The channel of a share link. */
class DeepLinkGroup(val groupId: String, val groupName: String)
