/*
 * Builds the long-press context menu for a chat list entry and then carries out whichever entry
 * the user picks. showContextMenu checks the messenger, web sign-on and an ignore rule, then asks
 * each add*Option helper to append a labelled ChatContextMenuItem tagged with an integer id.
 * onMenuAction maps that id back to an action. Results reach the UI through the sessionUpdate and
 * firstMuteEvent LiveData and through MenuAction events (toasts and jumps) on the action flow. A
 * contact picked for a custom group comes back through onActivityResult, and hiding a session
 * finishes in a delayed coroutine.
 */
package us.zoom.zimmsg.teamchat.chatlist.comm.menu

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.BaseCallReceiver
import us.zoom.proguard.ChatListItem
import us.zoom.proguard.CollectionUtils
import us.zoom.proguard.DataStore
import us.zoom.proguard.EventBus
import us.zoom.proguard.ExternalUserUtils
import us.zoom.proguard.GroupUtils
import us.zoom.proguard.IMTracker
import us.zoom.proguard.Logger2
import us.zoom.proguard.MenuAction
import us.zoom.proguard.ChatContextMenuItem
import us.zoom.proguard.MessageInputAppender
import us.zoom.proguard.Messenger
import us.zoom.proguard.PinnedSessionHelper
import us.zoom.proguard.SessionHiddenEvent
import us.zoom.proguard.SharedSpaceChannelsArgs
import us.zoom.proguard.SharedSpaceChatItem
import us.zoom.proguard.TeamChatViewModel
import us.zoom.proguard.TrackingHelper
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.dataflow.CommJumpAction
import us.zoom.zmsg.dataflow.IZMViewModel
import us.zoom.zmsg.deeplink.DeepLinkViewHelper
import us.zoom.zmsg.deeplink.DeepLinkViewModel
import us.zoom.zmsg.model.MMZoomBuddyGroup
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger
import us.zoom.zmsg.util.quickAccessText

/**
 * One instance serves both halves of the menu: the builder and the action handler share only the
 * integer item ids and the injected deepLinkViewModel and chatViewModel. The only mutable state is
 * in the LiveData and flow fields.
 */
class CSLBizvMenuViewModel(
    dataStore: DataStore,
    private val deepLinkViewModel: DeepLinkViewModel,
    private val chatViewModel: TeamChatViewModel
) : ViewModel(),
    IZMViewModel {

    companion object {

        private val TAG = "CSL_BizvMenuViewModel"

        /**
         * Intent extra key that handleBuddyGroupResult reads the chosen contact from. It is read
         * alongside the literal "RESULT_GROUP" key.
         */
        private val EXTRA_BUDDY_KEY = "EXTRA_BUDDY_IN_CUSTOM_GROUP"
    }

    /**
     * Wraps the injected DataStore and is used only by hideSessionDelayed to check whether a
     * hidden session has left the store.
     */
    private val dataStoreHelper: BaseCallReceiver =
        BaseCallReceiver(dataStore)


    /**
     * Posted from toggleMute when a session is muted while the ZM_MM_FIRST_MUTE_GROUP preference
     * is still true or absent. This class only reads that flag and never writes it, so it keeps
     * firing until something else clears the preference.
     */
    private val _firstMuteEvent = MutableLiveData<Unit>()
    val firstMuteEvent: LiveData<Unit> = _firstMuteEvent

    // 1) 用于向 Fragment 报告“会话更新”
    private val _sessionUpdate = MutableLiveData<ChatListItem>()
    val sessionUpdate: LiveData<ChatListItem> = _sessionUpdate

    // 2) 给 IZMViewModel 的 actionFlow 用
    protected val _actions = MutableSharedFlow<MenuAction>(replay = 0)
    /**
     * With replay = 0, a MenuAction emitted while nothing is collecting is not delivered to a
     * collector that subscribes later.
     */
    private val actionFactor: SharedFlow<MenuAction> = _actions

    /**
     * Appends item id 2, which onMenuAction routes to postSessionUpdate. Group chats and large
     * MUCs never get it, and other sessions get it only when the pinned-session helper supports
     * them. The label also comes from that helper rather than a fixed string.
     */
    private fun addCustomGroupOption(items: MutableList<ChatContextMenuItem>, sessionContent: ChatListItem) {
        if (sessionContent.isGroup() || sessionContent.isLargeMuc()) {
            return
        }
        val customGroupHelper = PinnedSessionHelper.getInstance()
        if (customGroupHelper.isSupported(sessionContent)) {
            items.add(
                ChatContextMenuItem(
                    customGroupHelper.getMenuText(sessionContent), 2
                )
            )
        }
    }

    /**
     * Offers exactly one of two ids, and nothing at all when the connection is not good, the
     * session is a large MUC, or the session cannot be found. For example, a total unread count of
     * 0 with 1 marked-unread message gives "mark as read" (id 5).
     */
    private fun addMarkUnreadOption(
        items: MutableList<ChatContextMenuItem>, zoomMessenger: ZoomMessenger, item: ChatListItem
    ) {
        if (!zoomMessenger.isConnectionGood || item.isLargeMuc()) {
            // cannot mark any session as unread in an invalid state
            return
        }

        val session = zoomMessenger.getSessionById(item.sessionId)
        if (session == null) {
            return
        }
        val totalUnreadCount = session.totalUnreadMessageCount
        val markUnreadCount = session.markUnreadMessageCount
        if (totalUnreadCount > 0 || markUnreadCount > 0) {
            // we can mark this session as read
            addMenuItem(
                items, R.string.zm_mm_lbl_mark_as_read_95574, 5
            )
        } else {
            // This branch is reached only when both counts are 0. "Mark as unread" (id 6) needs a
            // last message, and for end-to-end messages that message's state must be 7 or 2.
            val message = session.lastMessageForMarkAsUnread // search from bottom side
            if (message != null) {
                val msgState = message.messageState
                if (!message.isE2EMessage || msgState == 7 || msgState == 2) {
                    addMenuItem(
                        items, R.string.zm_mm_lbl_mark_as_unread_95574, 6
                    )
                }
            }
        }
    }

    /**
     * The starred state picks between two ids: unstar is 4 and star is 3. The label starts as the
     * contact wording and is narrowed to channel, group chat or bot wording.
     */
    private fun addStarOption(
        items: MutableList<ChatContextMenuItem>, zoomMessenger: ZoomMessenger, item: ChatListItem
    ) {
        if (item.isSharedSpace()) {
            // cannot star SharedSpace.
            return
        }

        val isStar = zoomMessenger.isStarSession(item.sessionId)
        if (isStar) {
            var unstarStringID = R.string.zm_msg_unstar_contact_68451
            // isGroup() must be prior to isChannel()
            if (item.isGroup()) {
                // Channels are also groups here, so testing isChannel first inside the group
                // branch is what separates the channel label from the plain group-chat label.
                unstarStringID = if (item.isChannel()) {
                    R.string.zm_msg_unstar_channel_78010
                } else {
                    R.string.zm_msg_unstar_chat_78010
                }
            } else {
                val buddy = item.getBuddyMetaInfo()
                // Bot wording applies only to non-group sessions whose buddy info is present and
                // flagged as a robot. A null buddy keeps the contact label.
                if (buddy != null && buddy.isRobot) {
                    unstarStringID = R.string.zm_msg_unstar_bot_419005
                }
            }
            addMenuItem(items, unstarStringID, 4)
        } else {
            var starStringID = R.string.zm_msg_star_contact_68451
            // isGroup() must be prior to isChannel()
            if (item.isGroup()) {
                starStringID = if (item.isChannel()) {
                    R.string.zm_msg_star_channel_78010
                } else {
                    R.string.zm_msg_star_chat_78010
                }
            } else {
                val buddy = item.getBuddyMetaInfo()
                if (buddy != null && buddy.isRobot) {
                    starStringID = R.string.zm_msg_star_bot_419005
                }
            }
            addMenuItem(items, starStringID, 3)
        }
    }

    /**
     * Every check must pass before id 1 is added: the session is one-to-one, the buddy is in the
     * user's contacts, at least one personal group exists, and the personal-group option returned
     * by the messenger equals 1.
     */
    private fun addAddToGroupOption(
        items: MutableList<ChatContextMenuItem>,
        mm: Messenger,
        zoomMessenger: ZoomMessenger,
        item: ChatListItem
    ) {
        if (item.isChannel() || item.isGroup() || item.isLargeMuc()) {
            // 只有个人才能添加到自定义组
            return
        }
        val buddyInfo = mm.getBuddyMetaInfoProvider().getBuddyMetaInfo(item.sessionId, false)
        val isContact = buddyInfo.isMyContact()
        if (!isContact) {
            return
        }

        val groups = mm.getBuddyGroupHelper().personalGroups
        if (CollectionUtils.isEmpty(groups)) {
            // 当没有自定义组时，没有此option
            return
        }

        val option = zoomMessenger.personalGroupGetOption()
        if (option == 1) {
            // 仅当编组功能可用时，才有此option
            addMenuItem(
                items, R.string.zm_msg_add_contact_group_68451, 1
            )
            return
        }
    }

    /**
     * The delayed check and the refresh both run only if marking the session hidden succeeds.
     * dismissSession runs right away, before the 100 ms delay inside hideSessionDelayed has
     * passed.
     */
    private fun hideSession(mm: Messenger, item: ChatListItem) {
        if (ExternalUserUtils.setSessionHidden(mm, item.sessionId, true)) {
            // After the delay, the chat view model drops the session only if the data store no
            // longer holds it.
            hideSessionDelayed(item.sessionId) {
                chatViewModel.clearChatSession(item.sessionId)
            }
            dismissSession(mm, item)
        } else {
            Logger2.warn(TAG, "try hide session ${item.sessionId} return failed!")
        }
    }


    /**
     * @param sessionID
     * @param onPostHiddenBlock 隐藏成功后的回调函数，运行在主线程
     */
    private fun hideSessionDelayed(sessionID: String?, onPostHiddenBlock: (() -> Unit)? = null) {
        // Null or blank ids are ignored, so no coroutine is started and no event is posted.
        if (sessionID.isNullOrBlank()) {
            return
        }

        // 延时 100ms 后再检查 dataStore 中的会话并发送隐藏事件
        viewModelScope.launch {
            delay(100)                   // suspend 挂起 0.1 秒
            if (dataStoreHelper.isSessionRemoved(sessionID)) {
                onPostHiddenBlock?.invoke()
            }
            // SessionHiddenEvent is posted whether or not the session was removed; only the
            // callback depends on the removal check.
            EventBus.getInstance().post(SessionHiddenEvent(sessionID))
        }
    }

    /**
     * All hide entries use id 0, and at most one is added. Whiteboards and large MUCs get none,
     * one-to-one chats get the chat label, and groups get either the channel or the MUC label.
     */
    private fun addHideOption(items: MutableList<ChatContextMenuItem>, item: ChatListItem) {
        if (item.isWhiteboard()) {
            // 不支持隐藏组件窗口
            return
        }
        if (!item.isGroup()) {
            addMenuItem(items, R.string.zm_mm_lbl_hide_chat_224680, 0)
            return
        }
        // This check sits after the non-group return, so it applies only to group sessions.
        if (item.isLargeMuc()) {
            // 不支持隐藏MUC 大房间
            return
        }
        // 隐藏频道
        val stringId = when {
            item.isChannel() -> R.string.zm_mm_lbl_hide_channel_chat_224680
            else -> R.string.zm_mm_lbl_hide_muc_chat_224680
        }
        addMenuItem(items, stringId, 0)
    }

    /**
     * Two conditions gate the entry: the deep-link helper must return a non-null menu item, and
     * MessageInputAppender must allow a link for this session. The item's id is whatever that
     * helper assigns.
     */
    private fun addCopyLinkOption(
        fragment: Fragment,
        mm: Messenger,
        deepLinkViewModel: DeepLinkViewModel,
        items: MutableList<ChatContextMenuItem>,
        item: ChatListItem
    ) {
        val copyChatListItemLink =
            DeepLinkViewHelper.createCopyLinkMenuItem(
                if (item.isChannel()) R.string.zm_msg_copy_channel_link_735876
                else R.string.zm_msg_copy_chat_link_735876,
                fragment.activity,
                deepLinkViewModel
            )
        if (copyChatListItemLink != null && MessageInputAppender.canCopyLink(item, mm)) {
            items.add(copyChatListItemLink)
        }
    }

    /**
     * 收到 MMZoomBuddyGroup 选择结果的 data，
     * 根据其中的 EXTRA_BUDDY_IN_CUSTOM_GROUP 和 RESULT_GROUP 来调用 [ZoomMessenger]的
     * addBuddyToPersonalBuddyGroup 函数，修改组与联系人关系。
     */
    private fun handleBuddyGroupResult(data: Intent?) {
        if (data == null) {
            return
        }
        val buddy = data.getSerializableExtra(EXTRA_BUDDY_KEY) as ZmBuddyMetaInfo?
        val group = data.getSerializableExtra("RESULT_GROUP") as MMZoomBuddyGroup?
        if (buddy != null && group != null) {
            val zoomMessenger = ZimMsgModule.getMessengerInst().zoomMessenger
            zoomMessenger?.addBuddyToPersonalBuddyGroup(
                listOf(buddy.jid), group.xmppGroupID
            )
        }
    }

    /**
     * Only request code 104 with RESULT_OK is handled; any other result, including a cancel, is
     * dropped.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            handleBuddyGroupResult(data)
        }
    }

    /**
     * Only group chats and channels that are not large MUCs get id 7. The label reflects the
     * current muted flag on the item, so it offers the opposite state.
     */
    private fun addMuteOption(items: MutableList<ChatContextMenuItem>, item: ChatListItem) {
        if (!item.isGroup() || item.isLargeMuc()) {
            // 仅支持群聊和频道
            return
        }

        val isMuted = item.isMuted
        val stringId = if (isMuted) {
            if (item.isChannel()) R.string.zm_msg_unmute_channel_140278
            else R.string.zm_msg_unmute_muc_140278
        } else {
            if (item.isChannel()) R.string.zm_msg_mute_channel_140278
            else R.string.zm_msg_mute_muc_1017557
        }
        addMenuItem(items, stringId, 7)
    }

    /**
     * Exposes _actions as a read-only SharedFlow, and this is the stream that sendEvent calls in
     * this class feed.
     */
    override fun getActionFlow(): SharedFlow<MenuAction> = actionFactor

    override fun onBind(inst: Messenger) {
    }

    override fun onUnbind(inst: Messenger) {
    }

    /**
     * 用于 ChatList 的上下文菜单（长按会话项）返回“菜单项 MenuItem 列表”。
     *
     * 核心流程：
     *  1. 校验 ZoomMessenger 是否可用，不可用直接返回 null。
     *  2. Web 未登录或该会话不支持菜单时，返回 null。
     *  3. 依次往列表中添加各类功能项：复制链接、隐藏、已读/未读标记、自定义组、星标、添加到组、静音、SharedSpace 等。
     */
    fun showContextMenu(
        fragment: Fragment,
        inst: Messenger,
        item: ChatListItem,
        showHide: Boolean = true
    ): List<ChatContextMenuItem>? {

        // ---------------- 1. 获取 Zoom SDK ----------------
        val zoomMessenger = inst.getZoomMessenger() ?: return null

        // 2. 校验 Web 登录状态
        //    若 Web 未登录（isWebSignedOn = false），
        //    直接返回 null，避免在未就绪时操作会话。
        if (!inst.isWebSignedOn) {
            // Returning null here rather than an empty list lets the caller tell "no menu at all"
            // apart from a menu with no entries.
            Logger2.info(TAG, "showContextMenu before web sign on, ignore")
            return null
        }

        // 3. 该会话不显示菜单时直接返回 null
        if (GroupUtils.shouldIgnoreContextMenu(item.sessionId, inst)) {
            // This is also null; below this point the method always returns a list, and that list
            // may be empty.
            return null
        }

        // ---------------- 4. 动态生成菜单条目 ----------------
        val items = mutableListOf<ChatContextMenuItem>()

        /* 4.1 链接类 */
        addCopyLinkOption(fragment, inst, deepLinkViewModel, items, item)

        /* 4.2 隐藏会话 */
        if (showHide) {
            // Each helper appends to the same list, so the call order below fixes the on-screen
            // order: copy link, hide, read state, custom group, star, add to group, mute, shared
            // space.
            addHideOption(items, item)
        }

        val mipMuti = item.isRestricted()
        val mwhiteboard = item.isWhiteboard()

        // Restricted sessions and whiteboards skip the read-state, custom-group, star and
        // add-to-group entries, but they can still get mute and shared space entries.
        if (!mipMuti && !mwhiteboard) {
            // ---------------- 可选：未读/已读 ----------------
            addMarkUnreadOption(items, zoomMessenger, item)

            // ---------------- 可选：自定义组 ----------------
            addCustomGroupOption(items, item)

            // ---------------- 可选：星标 / 取消星标 ----------------
            addStarOption(items, zoomMessenger, item)

            // ---------------- 可选：加入联系人自定义组 ----------------
            addAddToGroupOption(items, inst, zoomMessenger, item)
        }

        // ---------------- 可选：静音 / 取消静音 ----------------
        addMuteOption(items, item)

        // ---------------- SharedSpace feature ----------------
        addSharedSpaceOptions(items, zoomMessenger, item)


        return items
    }

    /**
     * A shared space session gets only "jump" (id 10), and only when the helper exists and the
     * feature is enabled. A SharedSpaceChatItem with shared space info gets ids 10, 11 and 12. Any
     * other session gets nothing.
     */
    private fun addSharedSpaceOptions(
        menus: MutableList<ChatContextMenuItem>,
        messenger: ZoomMessenger,
        session: ChatListItem
    ) {
        if (session.isSharedSpace()) {
            val helper = messenger.sharedSpaceHelper
            if (helper == null || !helper.isFeatureEnabled) {
                return
            }
            addMenuItem(
                menus, R.string.zm_btn_jump, 10
            )
        } else {
            if (session !is SharedSpaceChatItem) {
                return
            }
            if (session.getSharedSpaceInfo() == null) {
                return
            }
            addMenuItem(
                menus, R.string.zm_btn_jump, 10
            )
            addMenuItem(
                menus, R.string.zm_shared_spaces_menu_item_view_members_681587,
                11
            )
            addMenuItem(
                menus, R.string.zm_shared_spaces_menu_item_view_channels_681587,
                12
            )
        }
    }

    /**
     * The label string is resolved through AppContextHolder when the menu is built, not when it is
     * shown.
     */
    private fun addMenuItem(items: MutableList<ChatContextMenuItem>, stringID: Int, itemId: Int) {
        items.add(
            ChatContextMenuItem(
                AppContextHolder.getString(stringID), itemId
            )
        )
    }

    /**
     * postValue hands the item to the main thread. If several posts happen before that thread
     * runs, observers see only the last one.
     */
    private fun postSessionUpdate(item: ChatListItem) {
        _sessionUpdate.postValue(item)
    }

    /**
     * 根据当前所选条目 [item] 与菜单项 ID [itemId]，执行相应的操作。
     */
    fun onMenuAction(mm: Messenger, itemId: Int, item: ChatListItem) {
        // The ids matched here are the ones the add*Option builders pass to ChatContextMenuItem, so a change
        // on either side must be mirrored on the other. 3 and 4 come from the star and unstar
        // labels, 5 and 6 from mark read and mark unread, and 10 to 12 from the shared space
        // entries.
        when (itemId) {
            // 隐藏会话
            0 -> {
                // Hiding a session also starts the delayed removal check described in
                // hideSessionDelayed.
                hideSession(mm, item)
            }

            // 添加到自定义组
            1 -> {
                jumpToCustomGroup(item)
            }

            // 通知会话更新
            2 -> {
                // Id 2 comes from the pinned-session entry built by addCustomGroupOption. Handling
                // it here only hands the item to sessionUpdate observers.
                postSessionUpdate(item)
            }

            // 星标 / 取消星标
            3 -> {
                setStarred(mm, item, true)
            }

            4 -> {
                setStarred(mm, item, false)
            }

            // 标记已读 / 未读
            5 -> {
                setReadState(mm, item, true)
            }

            6 -> {
                setReadState(mm, item, false)
            }

            // 静音 / 取消静音
            7 -> {
                // One id covers both directions; toggleMute reads the item's current flag to
                // decide which way to go.
                toggleMute(mm, item)
            }

            // 打开会话
            8, 9 -> {
                // Neither 8 nor 9 is produced by any builder in this class, so these ids come only
                // from callers that build their own items.
                openSessionChat(mm, item)
            }

            // SharedSpace 跳转
            10, 11, 12 -> {
                // The same item id means different targets depending on whether the item is a
                // shared space itself or a chat inside one; handleJumpAction sorts this out.
                handleJumpAction(mm, itemId, item)
            }
        }
    }

    /**
     * Nothing happens when the notification setting manager is null. The mute and cancel tracking
     * events are chosen from the state before the toggle.
     */
    private fun toggleMute(mm: Messenger, item: ChatListItem) {
        val notificationSettingMgr = MessageInputAppender.getNotificationSettingMgr()
        if (notificationSettingMgr != null) {
            val isMute = item.isMuted
            val newMuted = !isMute
            if (isMute) {
                TrackingHelper.trackCancelEvent(mm, 108, 150)
            } else {
                TrackingHelper.trackEvent(mm, 108, 87)
            }
            val ret = notificationSettingMgr.setMuteSession(item.sessionId, newMuted)
            // The item still holds its old value at this point, so the log shows the previous
            // state next to the requested one.
            Logger2.info(TAG, "set mute from ${item.isMuted} to $newMuted success: $ret")
            // The muted flag is re-read from the manager instead of being set to newMuted, so a
            // failed setMuteSession leaves the item matching the real setting.
            item.setMuted(notificationSettingMgr.isMutedSession(item.sessionId))
            if (isMute) {
                // The muted-unread counter is cleared only when unmuting.
                item.setMutedUnreadCount(0)
            }
            if (!isMute && PreferenceUtil.readBooleanValue("ZM_MM_FIRST_MUTE_GROUP", true)) {
                _firstMuteEvent.postValue(Unit)
            }

            // The session refresh runs only when the session ends up muted.
            if (item.isMuted) {
                dismissSession(mm, item)
            }


        }
    }

    /**
     * Skips tracking and navigation when the messenger or the session cannot be found, and tells
     * deepLinkViewModel only after the open call has been made.
     */
    private fun openSessionChat(mm: Messenger, item: ChatListItem) {
        val zoomMessenger = mm.getZoomMessenger()
        if (zoomMessenger == null) {
            return
        }

        val sessionID = item.sessionId
        val session = zoomMessenger.getSessionById(sessionID)
        if (session == null) {
            return
        }

        IMTracker.trackOpenChat(mm, true)
        DeepLinkViewHelper.openChat(
            AppContextHolder.getContext(),
            sessionID,
            "",
            0,
            mm
        )
        deepLinkViewModel.onChatOpened()
    }

    private fun setStarred(mm: Messenger, item: ChatListItem, starred: Boolean) {
        val sessionID = item.sessionId
        // A null messenger counts as failure, so no toast is shown.
        val result = mm.getZoomMessenger()?.starSessionSetStar(sessionID, starred) ?: false
        if (result) {
            // The undo action fetches the messenger again at click time and writes the opposite of
            // starred. It does not check whether that write succeeds.
            sendEvent(
                this,
                MenuAction.ShowToast(
                    quickAccessText(
                        if (starred) R.string.zm_im_chatlist_op_star_toast_881992
                        else R.string.zm_im_chatlist_op_unstar_toast_881992
                    ),
                    0,
                    1,
                    R.string.zm_bnt_undo
                ) {
                    // 撤销：恢复原来的星标状态
                    mm.getZoomMessenger()?.starSessionSetStar(sessionID, !starred)
                }
            )
        }
    }

    /**
     * Ids 11 and 12 do nothing for a shared space item itself, and unknown ids fall through to the
     * else branch. For a chat inside a space, 10 and 11 target the channel id, while 12 carries
     * the space id and name.
     */
    private fun handleJumpAction(mm: Messenger, itemId: Int, item: ChatListItem) {
        val zoomMessenger = mm.getZoomMessenger() ?: return

        if (item.isSharedSpace()) {
            if (itemId == 10) {
                sendEvent(this, MenuAction.JumpTo(CommJumpAction.GroupChat, item.sessionId))
            }
            return
        }

        if (item !is SharedSpaceChatItem) {
            return
        }

        val spaceInfo = item.getSharedSpaceInfo() ?: return
        when (itemId) {
            10 -> {
                sendEvent(this, MenuAction.JumpTo(CommJumpAction.GroupChat, spaceInfo.getChannelId()))
            }

            11 -> {
                // Only the members view requires the shared space helper, which is checked here at
                // action time.
                if (zoomMessenger.getSharedSpaceHelper() == null) {
                    return
                }

                sendEvent(this, MenuAction.JumpTo(CommJumpAction.SessionMembers, spaceInfo.getChannelId()))
            }

            12 -> {
                sendEvent(
                    this,
                    MenuAction.JumpTo(
                        CommJumpAction.SharedSpaceChannels,
                        SharedSpaceChannelsArgs(spaceInfo.getSpaceId(), spaceInfo.getSpaceName())
                    )
                )
            }

            else -> {
                return
            }
        }
    }

    /**
     * This method is public, unlike the other action handlers. A missing messenger or session
     * makes it do nothing.
     */
    fun setReadState(mm: Messenger, item: ChatListItem, read: Boolean) {
        val zoomMessenger = mm.getZoomMessenger() ?: return
        val session = zoomMessenger.getSessionById(item.sessionId) ?: return

        if (read) {
            // Marking as read clears both the marked-unread state and the unread count before
            // refreshing, which mirrors the two counts that addMarkUnreadOption checks.
            session.clearAllMarkedUnreadMessage()
            session.cleanUnreadMessageCount(true)
            dismissSession(mm, item)
        } else {
            // This marks the same last message that addMarkUnreadOption checked when offering id
            // 6. If no such message exists now, nothing changes.
            val message = session.lastMessageForMarkAsUnread // search from bottom side
            if (message != null) {
                session.markMessageAsUnread(message.messageXMPPGuid)
            }
        }
    }

    private fun dismissSession(mm: Messenger, item: ChatListItem) {
        // Only asks MessageInputAppender to refresh the session by id; the list entry itself is
        // left unchanged here.
        MessageInputAppender.refreshSession(mm, item.sessionId)
    }

    /**
     * Only emits a SelectCustomGroup jump with the session id. The selection result comes back
     * later through onActivityResult.
     */
    private fun jumpToCustomGroup(item: ChatListItem) {
        sendEvent(
            this, MenuAction.JumpTo(
                CommJumpAction.SelectCustomGroup, item.sessionId
            )
        )
    }
}
