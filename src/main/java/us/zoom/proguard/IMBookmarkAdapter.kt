package us.zoom.proguard

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.ptapp.IMProtos
import us.zoom.zmsg.fragment.comm.MentionItem

/**
 * The rows of the bookmarks page: one a bookmarked message, in the order they were added; a row opens
 * its chat. Messages whose bookmark the user removed ([setRemovedMessageIds]) are left out.
 */
open class IMBookmarkAdapter(private val context: Context?) : RecyclerView.Adapter<IMBookmarkAdapter.Holder>(), MessageManager {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val rows = ArrayList<MessageItem>()
    private val linkPreviewReqIds = ArrayList<String>()
    private var host: ChatPanelView? = null
    private var sessionId: String? = null
    private var navContext: NavContext? = null
    private var messenger: Messenger? = null
    private var removedMessageIds: Map<String, Set<Long>> = emptyMap()
    private var topPinMessage: IMProtos.PinMessageInfo? = null
    private var loading = true

    val data: List<MessageItem>
        get() = rows

    fun setHost(host: ChatPanelView) {
        this.host = host
    }

    fun setSessionId(sessionId: String?) {
        this.sessionId = sessionId
    }

    fun setNavContext(navContext: NavContext) {
        this.navContext = navContext
    }

    fun setMessengerInst(messenger: Messenger) {
        this.messenger = messenger
    }

    fun setRemovedMessageIds(ids: Map<String, Set<Long>>) {
        removedMessageIds = ids
    }

    /** The ids of the link previews the rows asked the engine for. */
    fun getLinkPreviewReqIds(): MutableList<String> = linkPreviewReqIds

    /** Whether more rows are on their way (while a load runs). */
    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun isLoading(): Boolean = loading

    /** Adds [items] after the rows there (a message already shown once is skipped); [redrawAll] redraws every row. */
    fun addItems(items: List<MessageItem>, redrawAll: Boolean) {
        val known = rows.mapTo(HashSet()) { it.messageId }
        val start = rows.size
        for (item in items) {
            if (item.messageId in known || removedMessageIds[item.sessionId]?.contains(item.serverTime) == true) {
                continue
            }
            known.add(item.messageId)
            rows.add(item)
        }
        if (redrawAll) {
            notifyDataSetChanged()
        } else if (rows.size > start) {
            notifyItemRangeInserted(start, rows.size - start)
        }
    }

    fun removeMessage(sessionId: String, messageId: String) {
        val index = rows.indexOfFirst { it.messageId == messageId && (it.sessionId ?: "") == sessionId }
        if (index >= 0) {
            rows.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    fun clear() {
        rows.clear()
        notifyDataSetChanged()
    }

    /** The message pinned at the top of the page's chat (null: none); its row is marked. */
    fun updateTopPinMessage(info: IMProtos.PinMessageInfo?) {
        topPinMessage = info
        notifyDataSetChanged()
    }

    override fun getItems(): List<MessageItem> = rows

    override fun updateMessage(sessionId: String?, messageId: String?, all: Boolean) {
        if (all) {
            notifyDataSetChanged()
            return
        }
        val index = rows.indexOfFirst { it.messageId == messageId }
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    override fun findMessage(sessionId: String, messageId: String): MessageItem? {
        val ctx = context ?: return null
        return MentionItem.createMessageItem(
            ctx, messenger ?: return null, navContext ?: ChatInputFactory.getInstance(), sessionId, messageId
        )
    }

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = rows[position]
        val pin = topPinMessage
        holder.text.isSelected = pin != null && pin.hasMessage() && pin.message.guid == item.messageId
        holder.text.text = listOfNotNull(item.senderName ?: item.senderJid ?: item.sessionId, item.messageBody).joinToString(": ")
        holder.itemView.setOnClickListener {
            MessageNavigator.openSession(item.messenger, holder.itemView.context, item.sessionId)
        }
    }
}
