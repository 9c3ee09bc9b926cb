package us.zoom.proguard

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import us.zoom.uicommon.dialog.ZMAlertDialog
import us.zoom.videomeetings.R
import us.zoom.zmsg.deeplink.DeepLinkViewModel

/**
 * The menu of a chat in a chat list (long click or its menu button): star or unstar the chat through the engine.
 * Each change asks the page to redraw ([refreshLiveData]).
 */
class ChatListBizMenu(
    private val fragment: Fragment,
    private val dataStore: DataStore,
    private val deepLinkViewModel: DeepLinkViewModel,
    private val teamChatViewModel: TeamChatViewModel,
) : CommBizModule {
    private val refresh = MutableLiveData<Unit>()

    override fun attach(fragment: Fragment, context: ChatListCommContext) {
    }

    fun refreshLiveData(): LiveData<Unit> = refresh

    /** Shows [item]'s menu; false when there is none (no messenger or no page). */
    fun showItemMenu(fragment: Fragment, messenger: Messenger, item: ChatListItem, showHide: Boolean): Boolean {
        val zoomMessenger = messenger.zoomMessenger ?: return false
        val context = fragment.context ?: return false
        ZMAlertDialog.Builder(context)
            .setTitle(item.title ?: item.sessionId)
            .setPositiveButton(if (item.isStarred) R.string.zm_mm_lbl_unstar_chat_part7 else R.string.zm_mm_lbl_star_chat_part7) { _, _ ->
                if (zoomMessenger.starSessionSetStar(item.sessionId, !item.isStarred)) {
                    item.isStarred = !item.isStarred
                    refresh.value = Unit
                }
            }
            .setNegativeButton(R.string.zm_btn_cancel_part7, null)
            .create()
            .show()
        return true
    }

    /** The row's read check: the page redraws the chat with its new state. */
    fun markItemRead(messenger: Messenger, item: ChatListItem, markRead: Boolean) {
        Logger2.info("ChatListBizMenu", "mark ${item.sessionId} read: $markRead")
        refresh.value = Unit
    }
}

/** The chat list's module for the engine's message-retention warnings; none shows under this build's engine. */
class MioWarningBiz : CommBizModule {
    override fun attach(fragment: Fragment, context: ChatListCommContext) {
    }
}
