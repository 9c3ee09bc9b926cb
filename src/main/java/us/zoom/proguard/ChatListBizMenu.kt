package us.zoom.proguard

import android.app.AlertDialog
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zimmsg.teamchat.chatlist.comm.menu.CSLBizvMenuViewModel
import us.zoom.zmsg.deeplink.DeepLinkViewModel

/**
 * The menu of a chat in a chat list (long click or its menu button): the entries of the page's
 * [CSLBizvMenuViewModel], which carries the chosen one out; its actions run on the page. Each change asks the page
 * to redraw ([refreshLiveData]).
 */
class ChatListBizMenu(
    private val fragment: Fragment,
    private val dataStore: DataStore,
    private val deepLinkViewModel: DeepLinkViewModel,
    private val teamChatViewModel: TeamChatViewModel,
) : CommBizModule, ActivityResultHandler {
    private val refresh = MutableLiveData<Unit>()

    private val menuViewModel: CSLBizvMenuViewModel by lazy {
        ViewModelProvider(fragment, viewModelFactory {
            initializer { CSLBizvMenuViewModel(dataStore, deepLinkViewModel, teamChatViewModel) }
        })[CSLBizvMenuViewModel::class.java]
    }

    override fun attach(fragment: Fragment, context: ChatListCommContext) {
        ListViewModelBinder.bind(fragment, ZimMsgModule.getInstance(), menuViewModel)
        menuViewModel.sessionUpdate.observe(fragment.viewLifecycleOwner) { refresh.value = Unit }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        menuViewModel.onActivityResult(requestCode, resultCode, data)
    }

    fun refreshLiveData(): LiveData<Unit> = refresh

    /** Shows [item]'s menu; false when there is none (no page, or the view model gives no entries). */
    fun showItemMenu(fragment: Fragment, messenger: Messenger, item: ChatListItem, showHide: Boolean): Boolean {
        val context = fragment.context ?: return false
        val items = menuViewModel.showContextMenu(fragment, messenger, item, showHide)
        if (items.isNullOrEmpty()) return false
        AlertDialog.Builder(context)
            .setTitle(item.title ?: item.sessionId)
            .setItems(items.map { it.label }.toTypedArray()) { _, which ->
                menuViewModel.onMenuAction(messenger, items[which].action, item)
                refresh.value = Unit
            }
            .show()
        return true
    }

    /** The row's read check: marks the chat read or unread; the page redraws it. */
    fun markItemRead(messenger: Messenger, item: ChatListItem, markRead: Boolean) {
        menuViewModel.setReadState(messenger, item, markRead)
        refresh.value = Unit
    }
}

/** The chat list's module for the engine's message-retention warnings; none shows under this build's engine. */
class MioWarningBiz : CommBizModule {
    override fun attach(fragment: Fragment, context: ChatListCommContext) {
    }
}
