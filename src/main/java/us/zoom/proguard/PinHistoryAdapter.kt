package us.zoom.proguard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.ptapp.IMProtos
import us.zoom.videomeetings.R
import us.zoom.zmsg.fragment.comm.MMCommMsgListFragment

/**
 * The rows of a chat's pinned-message history: who sent each pinned message and its text, the latest pin first.
 * Rows are added as pages and pin news arrive; the pin at the chat's top is kept to mark it.
 */
class PinHistoryAdapter(private val context: Context?) : RecyclerView.Adapter<PinHistoryAdapter.RowHolder>(), MessageManager {
    val data: MutableList<MessageItem> = ArrayList()
    private var page: MMCommMsgListFragment? = null
    private var sessionId: String? = null
    private var messenger: Messenger? = null
    private var navContext: NavContext? = null
    private var pinnedIds: Set<String> = emptySet()
    private var order: List<String> = emptyList()
    private var topPin: IMProtos.PinMessageInfo? = null
    private var loading = false
    private var loadMoreListener: ((View?) -> Unit)? = null

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val sender: TextView = view.findViewById(R.id.txtSender)
        val message: TextView = view.findViewById(R.id.txtMessage)
    }

    fun attach(page: MMCommMsgListFragment) {
        this.page = page
    }

    fun setOnLoadMoreClickListener(listener: (View?) -> Unit) {
        loadMoreListener = listener
    }

    fun setSessionId(sessionId: String?) {
        this.sessionId = sessionId
    }

    fun setMessenger(messenger: Messenger) {
        this.messenger = messenger
    }

    fun setNavContext(navContext: NavContext) {
        this.navContext = navContext
    }

    /** The ids the page keeps as pinned (the same set it fills and clears). */
    fun setPinnedIds(ids: Set<String>) {
        pinnedIds = ids
    }

    /** The order of the pins (latest first); rows follow it. */
    fun setItems(ids: List<String>) {
        order = ids
    }

    fun setPinInfo(info: IMProtos.PinMessageInfo?) {
        topPin = info
        notifyDataSetChanged()
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /** While a page loads, the rows keep showing. */
    fun setEmptyVisible(visible: Boolean) {
        loading = visible
    }

    /** Adds a page's rows (those not listed yet), in the pins' order. */
    fun addMessages(messages: List<MessageItem>, clear: Boolean) {
        if (clear) data.clear()
        messages.filter { item -> data.none { it.messageId == item.messageId } }.forEach { data.add(it) }
        data.sortBy { order.indexOf(it.messageId).let { index -> if (index < 0) Int.MAX_VALUE else index } }
        notifyDataSetChanged()
    }

    /** A message was pinned: its row goes first. */
    fun addPin(messageId: String) {
        if (data.any { it.messageId == messageId }) return
        val item = loadMessage(messageId) ?: return
        data.add(0, item)
        notifyItemInserted(0)
    }

    /** A pin was removed; true when its row was dropped. */
    fun removePin(messageId: String?): Boolean {
        val index = data.indexOfFirst { it.messageId == messageId }
        if (index < 0) return false
        data.removeAt(index)
        notifyItemRemoved(index)
        return true
    }

    /** Reads the rows' messages from the engine again. */
    fun retry() {
        for (i in data.indices) {
            loadMessage(data[i].messageId ?: continue)?.let { data[i] = it }
        }
        notifyDataSetChanged()
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    fun updateE2EState(sessionId: String?, messageId: String?, state: Int) {
        val index = data.indexOfFirst { it.sessionId == sessionId && it.messageId == messageId }
        if (index < 0) return
        data[index].messageState = state
        notifyItemChanged(index)
    }

    /** A link preview's picture arrived ([result] 0): the rows are drawn again. */
    fun onDownloadResult(result: Int, requestId: String?) {
        if (result == 0) notifyDataSetChanged()
    }

    fun updateItem(position: Int) {
        if (position in data.indices) notifyItemChanged(position)
    }

    /** The row of the message with server time [serverTime], or -1. */
    fun findPosition(serverTime: Long): Int = data.indexOfFirst { it.serverTime == serverTime }

    override fun findMessage(sessionId: String, messageId: String): MessageItem? =
        data.firstOrNull { it.sessionId == sessionId && it.messageId == messageId } ?: loadMessage(messageId)

    override fun getItems(): List<MessageItem> = data

    override fun updateMessage(sessionId: String?, messageId: String?, all: Boolean) {
        if (all) {
            notifyDataSetChanged()
            return
        }
        val index = data.indexOfFirst { it.messageId == messageId }
        if (index >= 0) notifyItemChanged(index)
    }

    private fun loadMessage(messageId: String): MessageItem? {
        val messenger = messenger ?: return null
        val sessionId = sessionId ?: return null
        val zoomMessenger = messenger.getZoomMessenger() ?: return null
        val session = zoomMessenger.getSessionById(sessionId) ?: return null
        val message = session.getMessageById(messageId) ?: return null
        return MessageItem.create(messenger, navContext, message, sessionId, zoomMessenger, session.isGroup, 0, context, null, null, false, false)
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        LayoutInflater.from(parent.context).inflate(R.layout.zm_mm_chat_message_row, row, true)
        return RowHolder(row)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = data[position]
        holder.sender.text = StringUtils.safeString(item.senderName)
        holder.message.text = item.getMessageBody()
        holder.itemView.isSelected = topPin?.message?.guid == item.messageId
    }
}
