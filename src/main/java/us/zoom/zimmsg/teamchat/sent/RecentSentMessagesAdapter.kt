/*
 * Shows a scrolling list of sent messages, grouped under date title rows and closed by a load-more
 * footer row. Callers pass batches of SentMessage to addMessages. It turns each message into a
 * SentMessageDataItem, puts a TitleDataItem before it when a new day starts, and submits the
 * merged list to a ListDiffer, which owns the items and drives the adapter updates.
 * onCreateViewHolder picks a title, message or footer holder from each item's itemType, and
 * onBindViewHolder binds only when item and holder kinds match. The footer reads the adapter's
 * isLoading, isLoadEnabled and footerVisible flags, which setLoading and setLoadEnabled change
 * before pushing the footer item back through the differ.
 */
package us.zoom.zimmsg.teamchat.sent

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.emoji.EmojiFormatHelper
import com.belrozo.videobox.ptapp.ZMsgProtos
import us.zoom.prism.avatar.ZMPrismAvatarView
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.AvatarPresenter
import us.zoom.proguard.AvatarViewProvider
import us.zoom.proguard.BuddyConverter
import us.zoom.proguard.ChatAppPictureUtils
import us.zoom.proguard.CollectionUtils
import us.zoom.proguard.DisplayUtils
import us.zoom.proguard.DurationFormatter
import us.zoom.proguard.FooterDataItem
import us.zoom.proguard.ListItem
import us.zoom.proguard.Logger2
import us.zoom.proguard.MessageTextStyler
import us.zoom.proguard.SentMessage
import us.zoom.proguard.SentMessageDataItem
import us.zoom.proguard.SentMessageModel
import us.zoom.proguard.StringUtils
import us.zoom.proguard.TitleDataItem
import us.zoom.proguard.ZoomSessionHolderInstance
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmItemViewSentMessageNewBinding
import us.zoom.uicommon.widget.recyclerview.ListDiffer
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage
import us.zoom.zmsg.ptapp.trigger.ThreadDataProvider
import us.zoom.zmsg.view.AvatarController
import us.zoom.zmsg.view.mm.MMZoomGroup
import kotlin.math.abs

/**
 * Uses the given context to build views in code, inflate layouts and resolve every string and
 * colour shown in the rows.
 */
class RecentSentMessagesAdapter(
    private val context: Context
) : RecyclerView.Adapter<RecentSentMessagesAdapter.BaseViewHolder<out ListItem>>() {

    companion object {
        const val TAG = "MMRecentSentMessagesAdapter"
    }

    /**
     * Gets the tapped footer text view. It is called only while loading is enabled and no load is
     * running.
     */
    @FunctionalInterface
    interface OnLoadMoreListener {
        fun onLoadMore(v: View)
    }

    /**
     * Gets the SentMessageModel of the tapped message row, not its position.
     */
    interface OnItemEventListener {
        fun onMessageClick(data: SentMessageModel)
    }

    /**
     * The default bind does nothing, so this base class also serves as the empty holder for
     * unknown view types.
     */
    open class BaseViewHolder<T : ListItem>(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        open fun bind(data: T) {}
    }

    /**
     * Builds its views in code rather than from a layout. The two field initializers run in order,
     * so the title is added to the container above the divider.
     */
    inner class TitleViewHolder(val container: LinearLayout) :
        BaseViewHolder<TitleDataItem>(container) {
        /**
         * The title is a single line with 16dp side padding and 11dp vertical padding.
         */
        private val titleView =
            ZMPrismTextView(context).apply {
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                setPadding(
                    DisplayUtils.dpToPx(16f),
                    DisplayUtils.dpToPx(11f),
                    DisplayUtils.dpToPx(16f),
                    DisplayUtils.dpToPx(11f)
                )
                this.layoutParams = layoutParams
                setTextAppearance(R.style.Body1_Emphsis)
                // This is set after setTextAppearance, so 17sp overrides whatever size the style
                // sets.
                textSize = 17f
                maxLines = 1
                container.addView(this)
            }

        /**
         * A 0.5dp hairline under the title, inset 16dp from the start edge but running to the end
         * edge.
         */
        private val dividerView = View(context).apply {
            val lp = LinearLayout.LayoutParams(
                /* width = */ LinearLayout.LayoutParams.MATCH_PARENT,
                /* height = */ DisplayUtils.dpToPx(0.5f)
            ).apply {
                marginStart = DisplayUtils.dpToPx(16f)
            }
            layoutParams = lp
            setBackgroundColor(context.getColor(R.color.state_state_contrary_subtle_transparent_hover))
            container.addView(this)
        }

        override fun bind(data: TitleDataItem) {
            titleView.text = data.title
        }
    }

    /**
     * Binds one sent-message row. The header shows the conversation's avatar, name and reply-to
     * line; the body shows the time, the edited mark and the text.
     */
    inner class MessageViewHolder(binding: ZmItemViewSentMessageNewBinding, context: Context) : BaseViewHolder<SentMessageDataItem>(binding.root) {

        private val avatarView: ZMPrismAvatarView = binding.avatarView
        private val titleView: ZMPrismTextView = binding.sessionListItemTitleView
        private val timeView: ZMPrismTextView = binding.dateTimeText
        private val messageView: ZMPrismTextView = binding.messageText

        private val replyToView: ZMPrismTextView = binding.replyToTv
        private val editedView: ZMPrismTextView = binding.editedText


        /**
         * Created on first use from the avatar view, so holders that never reach an avatar call
         * never build a controller.
         */
        private val avatarController: AvatarPresenter by lazy {
            createAvatarController(binding)
        }

        /**
         * The header is bound first, so the title text is set before the body is bound.
         */
        override fun bind(data: SentMessageDataItem) {
            bindHeader(data)
            bindMessage(data)
        }

        private fun bindMessage(item: SentMessageDataItem?) {
            if (item == null) {
                return
            }


            with(timeView) {
                text = DurationFormatter.formatTime(this@RecentSentMessagesAdapter.context, item.messageItem.serverSideTime)
            }

            val message  = item.messageItem
            // The edited mark needs a positive editTime and either an incoming message or an
            // outgoing one in state 7 or 2. For example, an outgoing message in state 2 with
            // editTime 5 shows the mark, while the same message in any other state hides it.
            if ((!message.isOutgoing || message.messageState == 7 || message.messageState == 2) && message.editTime > 0L) {
                editedView.visibility = View.VISIBLE
            } else {
                editedView.visibility = View.GONE
            }

            with(messageView) {

                // Precomputed displayText wins. Otherwise the raw text gets the font style,
                // falling back to the unstyled text when styling returns null, and then goes
                // through emoji formatting at the view's current text size.
                if (item.displayText.isNotEmpty()) {
                    text = item.displayText
                } else {
                    val mmMessageItem = item.messageItem
                    val fontStyle: ZMsgProtos.FontStyle? = mmMessageItem.fontStyle
                    val content: CharSequence? = if (fontStyle != null) {
                        val originalTextStr = mmMessageItem.messageText
                        MessageTextStyler.applyFontStyle(
                            StringUtils.safeString(originalTextStr?.toString()),
                            fontStyle,
                            ZimMsgModule.getInstance()
                        ) ?: mmMessageItem.messageText
                    } else {
                        mmMessageItem.messageText
                    }

                    // A null result from emoji formatting becomes an empty string, so the next
                    // check hides the view.
                    text = EmojiFormatHelper.formatEmoji(textSize, content, true) ?: ""
                }

                // Hidden when the final text is empty, so a message with no text takes no space in
                // the row.
                visibility = if (StringUtils.isEmpty(text)) View.GONE else View.VISIBLE
            }
        }

        private fun bindHeader(item: SentMessageDataItem?) {
            if (item == null) {
                return
            }

            // If there is no messenger or no session for this id, header binding stops here, and
            // the header views keep what this recycled holder showed last.
            val messenger = ZimMsgModule.getInstance().zoomMessenger ?: return
            val session = messenger.getSessionById(item.model.sessionId) ?: return
            val buddy = messenger.getBuddyWithJID(item.model.sessionId)

            var builder: AvatarController.Builder? = null

            // For a one-to-one session, the title and presence come from the buddy looked up by
            // the session id. If no buddy is found, the title and avatar are left unchanged.
            if (session.isGroup.not()) {
                if (buddy != null) {
                    val buddyInfo = ZmBuddyMetaInfo.fromZoomBuddy(buddy, ZimMsgModule.getInstance())
                    val displayName: String? = BuddyConverter.getBuddyDisplayName(
                        buddy,
                        buddyInfo,
                        ZoomSessionHolderInstance.getInstance().getContactHelper()
                            .getContactByPhoneNumber(buddy.getPhoneNumber())
                    )
                    titleView.text = displayName
                    avatarController.showBuddyStatus(buddyInfo)

                    val info = ZmBuddyMetaInfo.fromZoomBuddy(buddy, ZimMsgModule.getInstance())
                    if (info != null) {
                        builder = ChatAppPictureUtils.toAvatarBuilder(info)
                    }
                }
            } else { // 群聊（频道）
                // Group sessions show no presence status, so any status left from an earlier
                // one-to-one binding is cleared.
                avatarController.showBuddyStatus(null)
                val zoomGroup = messenger.getGroupById(item.model.sessionId)
                val group = if (zoomGroup != null) {
                    MMZoomGroup.initWithZoomGroup(
                        zoomGroup,
                        ZimMsgModule.getInstance()
                    )
                } else {
                    null
                }

                // avatar
                if (ZimMsgModule.getInstance()
                        .isAnnouncement(item.model.sessionId)
                ) { // 公告频道头像
                    // The avatar branches are checked in order: announcement, recurring PMC, PMC,
                    // room, then member composite. A group that is both recurring PMC and PMC gets
                    // the recurring icon.
                    builder = AvatarController.Builder(0)
                        .setChannelIconRes(R.drawable.zm_ic_announcement, null)
                } else if (group != null && group.isPMCRecurring) {
                    builder = AvatarController.Builder(0)
                        .setChannelIconRes(R.drawable.zm_ic_pmc_recurring, null)
                } else if (group != null && group.isPMCGroup) { // PMC 频道头像
                    builder = AvatarController.Builder(0)
                        .setChannelIconRes(R.drawable.zm_ic_pmc, null)
                } else if (zoomGroup != null && zoomGroup.isRoom) { // 房间
                    var channelIconId: String? = null
                    // A custom channel icon id is used only when the icon type is 0. Any other
                    // type, or a missing icon info, leaves the default room drawable.
                    if (zoomGroup.channelIconInfo != null &&
                        zoomGroup.channelIconInfo!!.channelIconType != null &&
                        zoomGroup.channelIconInfo!!.channelIconType == 0 &&
                        zoomGroup.channelIconInfo != null
                    ) {
                        channelIconId = zoomGroup.channelIconInfo!!.channelIconId
                    }
                    builder = if (StringUtils.isNullOrEmpty(channelIconId)) {
                        AvatarController.Builder(0).setChannelIconRes(
                            R.drawable.zm_ic_avatar_room,
                            null
                        )
                    } else {
                        // The room drawable stays as the fallback, and the custom icon is drawn
                        // with the group2 avatar colour.
                        AvatarController.Builder(0).setChannelIconRes(
                            R.drawable.zm_ic_avatar_room,
                            null
                        ).setChannelIcon(
                            channelIconId!!,
                            ContextCompat.getColor(
                                AppContextHolder.getContext(),
                                R.color.zm_v2_svg_avatar_group2
                            )
                        )
                    }
                } else {
                    // Other groups get a picture built from member avatars. With no members, a
                    // plain group icon builder is used instead.
                    val avatarMembers = ChatAppPictureUtils.getMUCAvatarMembers(
                        item.model.sessionId,
                        ZimMsgModule.getInstance()
                    )
                    if (CollectionUtils.isEmpty(avatarMembers)) {
                        builder = AvatarController.Builder(0).setChannelIconRes(
                            R.drawable.zm_ic_avatar_group,
                            null
                        )
                    } else {
                        val backupIconUrl =
                            ZimMsgModule.getInstance().getMucBackupIconUrl(item.model.sessionId)
                        // This path drives the controller directly and leaves builder null. The
                        // callback passes the generated icon to updateGroupIcon, which stores it
                        // for the session.
                        AvatarViewProvider.getAvatarController(avatarView)
                            .showAvatarGroupFromInfos(
                                avatarMembers,
                                backupIconUrl,
                                R.drawable.zm_ic_avatar_group_placeholder
                            ) { generatedGroupIcon ->
                                updateGroupIcon(
                                    item,
                                    generatedGroupIcon
                                )
                            }
                    }
                }

                // title
                var isSharedSpaceGeneralChannel = false
                if (zoomGroup != null) {
                    isSharedSpaceGeneralChannel = zoomGroup.isSharedSpaceGeneralChannel
                }
                // A shared-space general channel gets the localized label followed by its name in
                // brackets; a group named "Design" shows "<label> (Design)". An empty name falls
                // back to the group's display name.
                if (isSharedSpaceGeneralChannel) {
                    var sharedSpaceName = ""
                    if (zoomGroup != null && zoomGroup.groupName != null) {
                        sharedSpaceName = zoomGroup.groupName
                    }
                    if (StringUtils.isNullOrEmpty(sharedSpaceName)) {
                        titleView.text = zoomGroup?.getGroupDisplayName(context)
                    } else {
                        titleView.text = context.getString(R.string.zm_shared_spaces_general_channel_636397) + " (" + sharedSpaceName + ")"
                    }
                } else {
                    // Other groups show their raw groupName, or an empty title when the group or
                    // its name is missing.
                    titleView.text = zoomGroup?.groupName ?: ""
                }

            }

            // Built from whatever the title view holds now, so for one-to-one sessions with no
            // buddy it reads the previous title.
            setAccessibilityTitle(context.getString(R.string.zm_accessibility_group_pre_77383, titleView.text?.toString()))

            // builder is still null on the member-composite path and on the one-to-one path
            // without buddy info, so the avatar set there is not overwritten.
            if (builder != null) {
                avatarController.showBuilder(builder)
            }

            if (!item.messageItem.isThreadReply) {
                replyToView.visibility = View.GONE
            } else {
                replyToView.visibility = View.VISIBLE
                // Starts as the generic reply-to text. It becomes the named version only when a
                // thread id is present, a thread provider exists, the parent message is found and
                // it has a sender name.
                var replyToContent: String? = context.getString(R.string.zm_sent_item_reply_to_975936)
                if (!StringUtils.isNullOrEmpty(item.messageItem.threadId)) {
                    var thParentMessage: ZoomMessage? = null
                    val threadDataProvider: ThreadDataProvider? = messenger.threadDataProvider
                    if (threadDataProvider != null) {
                        thParentMessage = threadDataProvider.getMessagePtr(
                            item.model.sessionId,
                            item.messageItem.threadId
                        )
                    }
                    if (thParentMessage != null) {
                        val senderName = thParentMessage.getSenderName()
                        if (senderName != null) {
                            replyToContent = context.getString(R.string.zm_draft_tab_reply_to_478534, senderName)
                        }
                    }
                }
                replyToView.text = replyToContent
            }
        }

        private fun createAvatarController(binding: ZmItemViewSentMessageNewBinding): AvatarPresenter {
            val avatarView = binding.avatarView
            val avatarController = AvatarViewProvider.getAvatarController(avatarView)
            return avatarController
        }

        /**
         * Does nothing when the messenger is unavailable.
         */
        private fun updateGroupIcon(qb: SentMessageDataItem, s: String) {
            val zoomMessenger = ZimMsgModule.getInstance().zoomMessenger
            zoomMessenger?.updateMucIcon(qb.model.sessionId, s)
        }

        /**
         * The avatar's description is cleared on every bind so it is not read aloud. The title's
         * description is set only for a non-empty title.
         */
        private fun setAccessibilityTitle(title: String?) {
            avatarView.setCustomContentDescription("")
            if (title.isNullOrEmpty()) {
                return
            }
            titleView.setContentDescription(title)
        }
    }

    /**
     * The footer holder takes its text from the bound item, but takes its spinner and panel
     * visibility from the adapter's flags.
     */
    inner class FooterViewHolder(itemView: View) : BaseViewHolder<FooterDataItem>(itemView) {
        val progressBar = itemView.findViewById<View>(R.id.progressBar)

        var loadMoreText: TextView = itemView.findViewById<View>(R.id.txtMsg) as TextView

        private fun onLoadMoreClick(
            billboardAdapter: RecentSentMessagesAdapter,
            view1: View
        ) {
            // Taps are ignored while loading is disabled or a load is already running, so repeated
            // taps do not start overlapping loads.
            if (billboardAdapter.isLoadEnabled == false || billboardAdapter.isLoading) {
                return
            }

            billboardAdapter.loadMoreListener?.onLoadMore(view1)
        }

        init {
            loadMoreText.setOnClickListener { view1 ->
                onLoadMoreClick(this@RecentSentMessagesAdapter, view1)
            }
        }

        /**
         * Visibility comes from isLoading and footerVisible, so these flags must be set before the
         * footer is rebound.
         */
        override fun bind(data: FooterDataItem) {
            progressBar.visibility =
                if (isLoading) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            loadMoreText.text = data.text
            // A safe call is used here, so a footer layout without this panel is not affected.
            itemView.findViewById<View>(R.id.panelLoadMoreView)?.visibility =
                if (footerVisible) View.VISIBLE else View.GONE
        }
    }


    /**
     * The single owner of the list. Every position lookup and every update in this adapter goes
     * through it.
     */
    private val differ = ListDiffer<ListItem>(this, MessageDiffCallback())

    private var footerVisible = true
    private var isLoadEnabled = true
    private var loadMoreListener: OnLoadMoreListener? = null
    private var isLoading = false
    /**
     * One footer instance is kept for the adapter's lifetime. Its text is changed in place and
     * then pushed with updateItem, and addMessages relies on its identity when it moves the footer
     * to the end.
     */
    private val footerItem: FooterDataItem = FooterDataItem(context.getString(R.string.zm_btn_view_more))

    var mOnItemEventListener: OnItemEventListener? = null

    fun getItems(): List<ListItem> = differ.getItems()

    /**
     * The itemType values used are 1 for a message, 2 for a title and 4 for the footer;
     * onCreateViewHolder matches on these.
     */
    override fun getItemViewType(position: Int): Int {
        return getItems()[position].itemType
    }

    override fun getItemCount(): Int {
        return getItems().size
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BaseViewHolder<out ListItem> {
        // Any other type gets a 0×0 placeholder holder whose bind does nothing.
        return when (viewType) {
            // title
            2 -> {
                val layout = LinearLayout(context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                    orientation = LinearLayout.VERTICAL
                }
                TitleViewHolder(layout)
            }

            // sent message
            1 -> {
                val binding: ZmItemViewSentMessageNewBinding =
                    ZmItemViewSentMessageNewBinding.inflate(
                        LayoutInflater.from(context),
                        viewGroup,
                        false
                    )
                // The click listener is attached once per holder, and onItemClick resolves the
                // position only at tap time, so recycled holders report the right row.
                val item = MessageViewHolder(binding, context)
                // Handle click on whole item
                item.itemView.setOnClickListener { v ->
                    onItemClick(
                        item,
                        this@RecentSentMessagesAdapter,
                        v
                    )
                }

                item
            }

            // footer
            4 -> {
                val itemView = View.inflate(context, R.layout.zm_list_load_more_footer, null)
                val params: ViewGroup.LayoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                itemView.layoutParams = params
                FooterViewHolder(itemView)
            }

            else -> {
                with(View(context)) {
                    layoutParams = ViewGroup.LayoutParams(0, 0)
                    BaseViewHolder<ListItem>(this)
                }
            }
        }
    }

    override fun onBindViewHolder(
        viewHolder: BaseViewHolder<out ListItem>,
        position: Int
    ) {
        // A mismatched item and holder pair only logs a warning, and the row stays unbound.
        val mitem: ListItem = getItems()[position]

        when {
            mitem is TitleDataItem && viewHolder is TitleViewHolder -> {
                viewHolder.bind(mitem)
            }

            mitem is SentMessageDataItem && viewHolder is MessageViewHolder -> {
                viewHolder.bind(mitem)
            }

            mitem is FooterDataItem && viewHolder is FooterViewHolder -> {
                viewHolder.bind(mitem)
            }

            else -> {
                Logger2.warn(TAG, "no matched data in list.")
            }
        }

    }

    fun submitList(list: List<ListItem>) {
        differ.submitList(list)
    }

    fun clearItems() {
        differ.clear()
    }

    /**
     * Rebinds the last row, because addMessages always places the footer at the end of the list.
     */
    fun setFooterVisible(visibility: Boolean) {
        footerVisible = visibility
        notifyItemChanged(itemCount - 1)
    }

    fun setLoadEnabled(enabeld: Boolean) {

        // Calls that do not change the enabled state return after a warning, with no footer
        // update.
        if (!(isLoadEnabled xor enabeld)) {
            Logger2.warn(TAG, "loading enabled has been $enabeld.")
            return
        }

        // isLoading is forced to true first so that setLoading(false) passes its own no-change
        // check. For example, going from disabled to enabled sets isLoading to true, then
        // setLoading(false) restores the view-more text and leaves isLoading false.
        if (enabeld) {
            isLoading = true
            setLoading(false)
        } else {

            footerItem.text = context.getString(R.string.zm_recycler_load_end_296308)
        }

        // The footer is pushed only when the list already has rows. With an empty list, only the
        // text changes until the next submit.
        if (itemCount > 0) {
            differ.updateItem(footerItem)
        }

        // The flag is stored last, so the footer pushed above can still see the old value.
        isLoadEnabled = enabeld
    }

    fun setLoading(state: Boolean) {
        //show loading view
        if (!(isLoading xor state)) {
            Logger2.warn(TAG, "loading state hasn't ended up.")
            return
        }

        if (state) {
            footerItem.text = context.resources.getString(R.string.zm_msg_loading)
        } else {
            footerItem.text = context.resources.getString(R.string.zm_btn_view_more)
        }
        if (itemCount > 0) {
            differ.updateItem(footerItem)
        }

        isLoading = state
    }

    fun setLoadMoreListener(listener: OnLoadMoreListener) {
        loadMoreListener = listener
    }

    /**
     * Appends to the current list and keeps the items already shown.
     */
    fun addMessages(msgs: List<SentMessage>) {
        addMessages(msgs, clearCache = false)
    }

    fun addMessages(msgs: List<SentMessage>, clearCache: Boolean) {

        Logger2.info(TAG, "start to add messages")
        // An empty batch leaves the list untouched, including the footer.
        if (msgs.isEmpty()) {
            Logger2.info(TAG, "empty msgs.")
            return
        }
        msgs.sortedWith(MessageTimeComparator())

        var resultList: MutableList<ListItem> = mutableListOf()
        var flagTodayAdd = false
        var flagYesterdayAdd = false

        // A title goes before a message when it is the first message of today or of yesterday, the
        // first in the batch, or a day or more apart from the previous message in msgs. For
        // example, with yesterday 10:00, today 09:00 and today 11:00, titles go before the first
        // two messages only.
        msgs.forEachIndexed { index, sentMessage ->
            val date = DurationFormatter.formatStyleV3(
                context,
                sentMessage.messageItem.serverSideTime).let {
                    TitleDataItem(it)
                }



            var result = false
            // Titles are decided only within this batch. The first message of every batch gets
            // one, even when it is on the same day as the last row already shown.
            if (DurationFormatter.isToday(sentMessage.messageItem.serverSideTime) && !flagTodayAdd) {
                flagTodayAdd = true
            } else if (DurationFormatter.isYesterday(sentMessage.messageItem.serverSideTime) && !flagYesterdayAdd) {
                flagYesterdayAdd = true
            } else if (index == 0) {
                result = false
            } else {
                val duration = abs(
                    DurationFormatter.differenceInDays(
                        msgs[index - 1].messageItem.serverSideTime,
                        sentMessage.messageItem.serverSideTime
                    )
                ) >= 1
                result = !duration
            }

            if (result.not()) {
                resultList.add(date)
            }

            val model = SentMessageModel(sentMessage.sessionId,
                sentMessage.messageId,
                sentMessage.serverTime,
                sentMessage.threadId,
                sentMessage.threadServerTime
                )

            val itemData = SentMessageDataItem(model,
                sentMessage.messageItem,
                sentMessage.displayText
            )

            resultList.add(itemData)
        }

        if (resultList.isEmpty()) {
            return
        }

        // With clearCache, the batch replaces the list; otherwise it is appended. distinctBy keeps
        // the first item for each key, so existing rows win over new ones with the same key.
        if (clearCache) {
            submitList(resultList.distinctBy { it.key }.toMutableList().apply {
                if (!contains(footerItem)) {
                    add(footerItem)
                } else {
                    // Removing and re-adding the footer moves it to the end, so it always stays
                    // the last row after new items are appended.
                    remove(footerItem)
                    add(footerItem)
                }
            })
        } else {
            submitList((getItems() + resultList).distinctBy { it.key }.toMutableList().apply {
                if (!contains(footerItem)) {
                    add(footerItem)
                } else {
                    remove(footerItem)
                    add(footerItem)
                }
            })
        }
    }

    /**
     * The position is checked because it can be -1 or out of range when the row was removed after
     * the tap. The type check stops a tap from reaching the listener for a row that is now a title
     * or footer.
     */
    private fun onItemClick(holder: MessageViewHolder, adapter: RecentSentMessagesAdapter, view: View) {

        if (holder.bindingAdapterPosition < 0 || holder.bindingAdapterPosition >= adapter.getItems().size) {
            return
        }

        if (adapter.getItems()[holder.bindingAdapterPosition]  !is SentMessageDataItem) {
            return
        }


        adapter.mOnItemEventListener?.onMessageClick(
            data = (adapter.getItems()[holder.bindingAdapterPosition] as SentMessageDataItem).model
        )
    }
}

/**
 * Orders messages by server-side time, oldest first.
 */
class MessageTimeComparator : Comparator<SentMessage> {
    override fun compare(entity1: SentMessage, entity2: SentMessage): Int {
        return compareValues(entity1.messageItem.serverSideTime, entity2.messageItem.serverSideTime)
    }
}

/**
 * Title rows match and keep the same contents by their text. Message rows match by session id plus
 * message id but never report the same contents, so every retained message is rebound on each
 * submit.
 */
class MessageDiffCallback : DiffUtil.ItemCallback<ListItem>() {
    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return when {
            oldItem.itemType != newItem.itemType -> false
            oldItem is TitleDataItem -> {
                TextUtils.equals(oldItem.title, (newItem as TitleDataItem).title)
            }

            else -> false
        }
    }

    /**
     * The footer reaches the final false here, so the diff never matches it as the same item
     * across lists.
     */
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return when {
            oldItem.itemType != newItem.itemType -> false
            oldItem is TitleDataItem -> {
                oldItem.title == (newItem as TitleDataItem).title
            }

            oldItem is SentMessageDataItem && newItem is SentMessageDataItem -> {
                oldItem.model.sessionId == newItem.model.sessionId && oldItem.model.messageId == newItem.model.messageId
            }

            else -> false
        }
    }
}
