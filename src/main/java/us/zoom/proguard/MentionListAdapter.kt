package us.zoom.proguard

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import us.zoom.zimmsg.mentions.MentionRecord
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.fragment.comm.MentionItem

/**
 * The rows of the mentions page, newest first: one a mentioned message. With the unread filter on, the
 * mentions of sessions the user has read since go away; [callback] hears the mentions the adapter changed.
 */
class MentionListAdapter(
    private val fragment: Fragment,
    private val callback: MentionResultCallback
) : RecyclerView.Adapter<MentionListAdapter.Holder>(), MessageAdapter {

    /** A row: the mention and the message it shows. */
    class Row(val record: MentionRecord, val item: MessageItem)

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val rows = ArrayList<Row>()
    private var unreadOnly = false
    private val removedSessions = LinkedHashSet<String>()

    val isEmpty: Boolean
        get() = rows.isEmpty()

    /** The sessions whose mentions the unread filter took away. */
    val filterSessionIds: Set<String>
        get() = removedSessions

    fun getItemAt(position: Int): Row? = rows.getOrNull(position)

    override fun getItems(): List<MessageItem> = rows.map { it.item }

    /** Adds [mentions] (after the rows there when [append], else in their place), then runs [onAdded]. */
    fun addMentions(mentions: List<MentionRecord>, append: Boolean, onAdded: () -> Unit) {
        if (!append) {
            rows.clear()
        }
        val known = rows.mapTo(HashSet()) { it.record.message.messageId }
        for (record in mentions) {
            if (record.message.messageId in known || (unreadOnly && !record.message.isUnread)) {
                continue
            }
            rows.add(Row(record, toMessageItem(record)))
        }
        rows.sortByDescending { it.record.message.serverTime }
        notifyDataSetChanged()
        onAdded()
    }

    fun removeMentionsIf(predicate: (MentionRecord) -> Boolean) {
        if (rows.removeAll { predicate(it.record) }) {
            notifyDataSetChanged()
            callback.onResult(rows.map { it.record })
        }
    }

    /** Under the unread filter, drops the mentions of [sessionIds] (read now); null drops none. */
    fun removeSessions(sessionIds: List<String>?) {
        if (!unreadOnly || sessionIds.isNullOrEmpty()) {
            return
        }
        removedSessions.addAll(sessionIds)
        removeMentionsIf { it.message.sessionId in sessionIds }
    }

    /** Redraws every row (the page came back to the front). */
    fun refresh() {
        notifyDataSetChanged()
    }

    /** Switches the unread filter; [reload] empties the list for the page the reload brings. */
    fun setFilter(unread: Boolean, reload: Boolean) {
        unreadOnly = unread
        removedSessions.clear()
        if (reload) {
            rows.clear()
        } else if (unread) {
            rows.removeAll { !it.record.message.isUnread }
        }
        notifyDataSetChanged()
    }

    fun updateMessageState(sessionId: String, messageId: String, state: Int) {
        updateMessage(sessionId, messageId, false)
    }

    override fun updateMessage(sessionId: String?, messageId: String?, all: Boolean) {
        if (all) {
            notifyDataSetChanged()
            return
        }
        val index = rows.indexOfFirst {
            it.record.message.messageId == messageId || (messageId == null && it.record.message.sessionId == sessionId)
        }
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    /** The engine's message of the mention (a link message resolved to its target); without it, the mention's own values. */
    private fun toMessageItem(record: MentionRecord): MessageItem {
        val message = record.message
        val context = fragment.context
        if (context != null) {
            MentionItem.createMessageItem(
                context, ZimMsgModule.getInstance(), ChatInputFactory.getInstance(),
                message.sessionId, message.messageId, message.serverTime
            )?.let { return it }
        }
        val item = MessageItem()
        item.sessionId = message.sessionId
        item.messageId = message.messageId
        item.serverTime = message.serverTime
        item.messenger = ZimMsgModule.getInstance()
        return item
    }

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = rows[position].item
        holder.text.text = listOfNotNull(item.senderJid ?: item.sessionId, item.messageBody).joinToString(": ")
        holder.itemView.setOnClickListener {
            MessageNavigator.openSession(item.messenger, fragment.context, item.sessionId)
        }
    }
}
