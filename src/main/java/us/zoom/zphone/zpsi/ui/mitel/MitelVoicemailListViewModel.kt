/*
 * Keeps an in-memory list of Mitel voicemail messages for the current mode (standard or
 * unread-only) and publishes it as LiveData, along with an availability flag and a filter menu. It
 * must be attached to a lifecycle: onCreate registers two listener singletons and loads the list,
 * and onDestroy unregisters them. A load uses the holder's cache when it has messages; otherwise
 * it starts one fetch, whose pages arrive through the controller listener and are appended.
 * Per-message callbacks patch a position only after its message id matches, and reload the whole
 * list when it does not.
 */
package us.zoom.zphone.zpsi.ui.mitel

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.libtools.ZmBaseApplication
import us.zoom.videomeetings.R
import us.zoom.zphone.zpsi.server.mitel.IMitelVoicemailListControllerUniversalListenerUI
import us.zoom.zphone.zpsi.server.mitel.IMitelVoicemailServiceListenerUI
import us.zoom.zphone.zpsi.server.mitel.MitelVoicemailItem
import us.zoom.zphone.zpsi.server.mitel.MitelVoicemailServiceHolder

class MitelVoicemailListViewModel : ViewModel(), DefaultLifecycleObserver {

    /**
     * Every post to mutableMessages passes this one instance, which is edited in place and posted
     * again.
     */
    private val messagesLazy = lazy { mutableListOf<MitelVoicemailItem>() }
    private val messageList: MutableList<MitelVoicemailItem> by messagesLazy

    private val mutableMessages = MutableLiveData<List<MitelVoicemailItem>>(messageList)
    val messages: LiveData<List<MitelVoicemailItem>> = mutableMessages

    private val appContext: Context?
        get() {
            return ZmBaseApplication.getAppContext()
        }

    /**
     * Built once, when mutableFilterMenuItems is initialised during construction, so its checked
     * state reflects isUnreadOnly at that moment; refreshFilterMenu posts this same list again
     * without rebuilding it.
     */
    private val defaultFilterItemsLazy = lazy { buildFilterMenu() }
    private val defaultFilterItems: List<MitelVoicemailFilterMenuItem> by defaultFilterItemsLazy
    private val mutableFilterMenuItems = MutableLiveData<List<MitelVoicemailFilterMenuItem>>(defaultFilterItems)
    val filterMenuItems: LiveData<List<MitelVoicemailFilterMenuItem>> = mutableFilterMenuItems

    private val mutableAvailable = MutableLiveData<Boolean>(true)
    val availability: LiveData<Boolean> = mutableAvailable

    /**
     * True while a fetch started by requestLoad awaits its page callback; it stops loadMessages
     * from sending a second request and is cleared by onListFetched or by a callback for the other
     * mode.
     */
    private var isFetching = false

    private val serviceListener = MitelVoicemailServiceListener()
    private val controllerListener = MitelVoicemailListControllerListener()

    fun refreshList() {
        loadMessages()
    }

    fun refreshFilterMenu() {
        mutableFilterMenuItems.postValue(defaultFilterItems)
    }

    override fun onCreate(owner: LifecycleOwner) {
        IMitelVoicemailServiceListenerUI.getInstance().addListener(serviceListener)
        IMitelVoicemailListControllerUniversalListenerUI.instance.addListener(controllerListener)
        loadMessages()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        IMitelVoicemailServiceListenerUI.getInstance().removeListener(serviceListener)
        IMitelVoicemailListControllerUniversalListenerUI.instance.removeListener(controllerListener)
    }

    private fun loadMessages() {
        val cachedMessages = MitelVoicemailServiceHolder.getInstance().getCachedMessages()
        // The list is cleared and posted empty before either branch, so observers see no messages
        // while a fetch is pending.
        messageList.clear()
        mutableMessages.postValue(messageList)
        if (cachedMessages.isNullOrEmpty()) {
            if (!isFetching) {
                mutableAvailable.postValue(true)
                // When requestLoad returns false, isFetching stays false, so the next loadMessages
                // call tries again.
                isFetching = requestLoad()
            }
            return
        }
        mutableAvailable.postValue(true)
        messageList.addAll(cachedMessages)
        mutableMessages.postValue(messageList)
    }

    /**
     * Returns false without calling loadMessages when isLoadAvailable is false; otherwise returns
     * the holder's own result.
     */
    private fun requestLoad(): Boolean {
        val serviceHolder = MitelVoicemailServiceHolder.getInstance()
        if (!serviceHolder.isLoadAvailable()) {
            return false
        }
        return serviceHolder.loadMessages()
    }

    private fun markUnavailable() {
        mutableAvailable.postValue(false)
    }

    fun isStandardMode(): Boolean = !MitelVoicemailServiceHolder.getInstance().isUnreadOnly()

    /**
     * A failure marks the list unavailable and leaves it empty; each successful page is appended
     * to the list that loadMessages cleared.
     */
    private fun onListFetched(success: Boolean, data: PhoneProtos.MitelVMMessageListProto?, completed: Boolean) {
        isFetching = false
        if (!success) {
            markUnavailable()
            return
        }
        appendMessages(data)
    }

    /**
     * A null proto or a null message list adds nothing, but the current list is still posted.
     */
    private fun appendMessages(list: PhoneProtos.MitelVMMessageListProto?) {
        list?.listList?.forEach { proto ->
            messageList.add(MitelVoicemailItem.fromProto(proto))
        }
        mutableMessages.postValue(messageList)
    }

    /**
     * Reloads only when setUnreadOnly reports that the mode actually changed.
     */
    fun applyUnreadFilter(unreadOnly: Boolean) {
        val changed = MitelVoicemailServiceHolder.getInstance().setUnreadOnly(unreadOnly)
        if (changed) {
            loadMessages()
        }
    }

    /**
     * The row is removed by index before the service call, so the index must be inside messageList
     * or removeAt throws IndexOutOfBoundsException.
     */
    fun deleteMessage(messageId: String, index: Int): String {
        messageList.removeAt(index)
        mutableMessages.postValue(messageList)
        // Operation 2 deletes the message
        return MitelVoicemailServiceHolder.getInstance().operateMessage(messageId, index, 2)
    }

    fun markMessageHeard(messageId: String, index: Int, heard: Boolean): String {
        // The local item is found by id, not by index, and the index goes to the service
        // unchanged; an unknown id changes nothing locally.
        val target = messageList.firstOrNull { it.messageId == messageId }
        target?.isHeard = heard
        // Operation 1 sets the heard state
        return MitelVoicemailServiceHolder.getInstance().operateMessage(messageId, index, 1, heard)
    }

    /**
     * Keys are message ids and values are positions; the list is left untouched here and is
     * reloaded when onBulkOperateMessages fires.
     */
    fun deleteMessages(items: Map<String, Int>): String {
        return MitelVoicemailServiceHolder.getInstance().operateMessages(items, 2)
    }

    fun markMessagesHeard(items: Map<String, Int>, heard: Boolean): String {
        return MitelVoicemailServiceHolder.getInstance().operateMessages(items, 1, heard)
    }

    /**
     * Returns an empty menu when no application context exists; otherwise it returns one UNREAD
     * entry, checked when unread-only mode is on.
     */
    private fun buildFilterMenu(): List<MitelVoicemailFilterMenuItem> {
        val menus = mutableListOf<MitelVoicemailFilterMenuItem>()
        val ctx = this.appContext
        if (ctx != null) {
            val showUnreadOnly = MitelVoicemailServiceHolder.getInstance().isUnreadOnly()
            val label = ctx.getString(R.string.zm_pbx_mitel_voicemail_select_unread_957189)
            menus.add(
                MitelVoicemailFilterMenuItem(
                    MitelVoicemailFilterMenuItem.MenuType.UNREAD,
                    label,
                    null,
                    showUnreadOnly
                )
            )
        }
        return menus
    }

    /**
     * Info changes take precedence and flag every matching item, while a presence match returns
     * true at once when there are no info changes. Example: with no info changes and presence [a],
     * an item with jid a returns true immediately; with info [b] and presence [a], every item is
     * scanned, b is flagged and the result is true. If both lists are null or empty, the result is
     * false without a scan.
     */
    fun applyJidChanges(presenceChangeJids: List<String>?, infoChangeJids: List<String>?): Boolean {
        var changed = false
        if ((!infoChangeJids.isNullOrEmpty()) || (!presenceChangeJids.isNullOrEmpty())) {
            for (item in messageList) {
                val callerMeta = item.buddyMetaInfo
                // Items without caller metadata or a jid are skipped.
                val callerJid = callerMeta?.jid ?: continue
                when {
                    infoChangeJids?.contains(callerJid) == true -> {
                        item.isBuddyInfoChanged = true
                        changed = true
                    }

                    presenceChangeJids?.contains(callerJid) == true -> {
                        if (infoChangeJids.isNullOrEmpty()) {
                            return true
                        }
                        changed = true
                    }
                }
            }
        }
        return changed
    }

    private inner class MitelVoicemailServiceListener : IMitelVoicemailServiceListenerUI.SimpleListener {
        /**
         * Any change in the unread count triggers a full reload.
         */
        override fun onUnreadCountChanged(count: Int) {
            loadMessages()
        }
    }

    private inner class MitelVoicemailListControllerListener : IMitelVoicemailListControllerUniversalListenerUI.UniversalListener {
        override fun onFetchNewMessagePage(
            success: Boolean,
            msgLst: PhoneProtos.MitelVMMessageListProto?,
            isFinished: Boolean,
            isDefault: Boolean
        ) {
            // Callbacks for the other mode (standard versus unread-only) are ignored; a pending
            // fetch for that mode is released and the current mode is loaded.
            if (isDefault != isStandardMode()) {
                if (isFetching) {
                    isFetching = false
                    loadMessages()
                }
                return
            }
            onListFetched(success, msgLst, isFinished)
        }

        override fun onMessageUpdated(msg: PhoneProtos.MitelVMMessageProto?, pos: Int, isDefault: Boolean) {
            if (isDefault != isStandardMode()) {
                return
            }
            val current = messageList.getOrNull(pos)
            // A missing position or a different id means the local list is out of step, so the
            // whole list is reloaded instead of patched.
            if (current == null || current.messageId != msg?.messageId) {
                loadMessages()
                return
            }
            if (msg != null) {
                messageList[pos] = MitelVoicemailItem.fromProto(msg)
                mutableMessages.postValue(messageList)
            }
        }

        override fun onOperateMessage(
            reqId: String,
            retCode: Int,
            input: PhoneProtos.MitelVMMessageOpDataProto?,
            isDefault: Boolean
        ) {
            if (isDefault != isStandardMode() || input == null) {
                return
            }
            // Only op 1 is applied; any other op leaves the list unchanged.
            if (input.op == 1) {
                val current = messageList.getOrNull(input.pos)
                if (current == null || current.messageId != input.messageId) {
                    loadMessages()
                    return
                }
                // The item is replaced only when its heard state differs, so a callback matching
                // markMessageHeard's in-place change causes no post.
                if (current.isHeard != input.isHeard) {
                    messageList.set(input.pos, current.copyWithHeard(input.isHeard))
                    mutableMessages.postValue(messageList)
                }
            }
        }

        override fun onBulkOperateMessages(
            reqId: String,
            retCode: Int,
            input: PhoneProtos.MitelVMMessageOpDataListProto?,
            output: PhoneProtos.MitelVMMessageOpDataListProto?,
            errorDetails: PhoneProtos.MitelCLErrorProto?,
            isDefault: Boolean
        ) {
            // Ignores every argument, isDefault included, and always reloads.
            refreshList()
        }

        override fun onMessageCreated(msg: PhoneProtos.MitelVMMessageProto?, pos: Int, isDefault: Boolean) {
            if (isDefault != isStandardMode()) {
                return
            }
            if (msg != null) {
                // pos may equal size, which appends: with 3 items, pos 3 inserts at the end and
                // pos 4 forces a reload.
                if (pos < 0 || pos > messageList.size) {
                    loadMessages()
                    return
                }
                messageList.add(pos, MitelVoicemailItem.fromProto(msg))
                mutableMessages.postValue(messageList)
            }
        }

        override fun onMessageDeleted(deletedId: String, pos: Int, isDefault: Boolean) {
            if (isDefault != isStandardMode()) {
                return
            }
            val current = messageList.getOrNull(pos)
            // Uses the same id check as onMessageUpdated; a match removes the row without a
            // reload.
            if (current == null || current.messageId != deletedId) {
                loadMessages()
                return
            }
            messageList.removeAt(pos)
            mutableMessages.postValue(messageList)
        }
    }
}
