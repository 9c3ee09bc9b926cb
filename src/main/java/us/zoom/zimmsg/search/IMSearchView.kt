package us.zoom.zimmsg.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import com.belrozo.videobox.ptapp.IMProtos
import us.zoom.proguard.ChatSessionItem
import us.zoom.proguard.JoinPublicChannelListener
import us.zoom.proguard.MessengerNavHelper
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.model.GroupAction
import us.zoom.zmsg.model.MMZoomXMPPRoom

/**
 * The results of a channel search: the channels I'm in whose name matches (from the engine's sessions), then the
 * public channels the engine's search finds that I'm not in. A channel I'm in opens its chat (through the
 * [OnSearchItemClickListener]); a public one is joined (through the [JoinPublicChannelListener]).
 */
class IMSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ListView(context, attrs) {
    interface OnSearchItemClickListener {
        /** A result was picked; true when its chat was opened. */
        fun onSearchItemClick(deepLinkRequest: Any?): Boolean
    }

    /** Told after the results changed; [emptySearch] when there are none. */
    fun interface OnUpdateEmptyViewListener {
        fun onUpdateEmptyView(emptySearch: Boolean)
    }

    private val joined = ArrayList<ChatSessionItem>()
    private val publicRooms = ArrayList<MMZoomXMPPRoom>()
    private var filter: String? = null
    private var searchType = 0
    private var footerType = 0
    private var jumpChats = false
    private var autoSearchArchivedChannel = false
    private var itemClickListener: OnSearchItemClickListener? = null
    private var joinListener: JoinPublicChannelListener? = null
    private var emptyViewListener: OnUpdateEmptyViewListener? = null

    private val resultAdapter = object : BaseAdapter() {
        override fun getCount() = joined.size + publicRooms.size
        override fun getItem(position: Int): Any = if (position < joined.size) joined[position] else publicRooms[position - joined.size]
        override fun getItemId(position: Int) = position.toLong()
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView as? TextView ?: TextView(parent.context).apply {
                id = R.id.txtTitle
                val padding = (16 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
            }
            val item = getItem(position)
            view.text = when (item) {
                is ChatSessionItem -> item.title
                is MMZoomXMPPRoom -> item.name ?: item.jid
                else -> null
            }
            view.setOnClickListener { onResultClick(item) }
            return view
        }
    }

    init {
        adapter = resultAdapter
    }

    private fun onResultClick(item: Any) {
        when (item) {
            is ChatSessionItem -> itemClickListener?.onSearchItemClick(item)
            is MMZoomXMPPRoom -> joinListener?.onJoinOrPreview(item.jid, !item.isJoined)
        }
    }

    fun getFilter(): String? = filter

    fun isResultEmpty(): Boolean = resultAdapter.count == 0

    /** Drops the results and the keyword. */
    fun reset() {
        filter = null
        joined.clear()
        publicRooms.clear()
        resultsChanged()
    }

    /** Searches [keyword]: the matching channels I'm in now, and asks the engine for public ones. */
    fun search(keyword: String, local: Boolean, remote: Boolean, more: Boolean) {
        filter = keyword
        loadJoined()
        ZimMsgModule.getInstance().zoomMessenger?.publicRoomSearchData?.search(keyword)
        resultsChanged()
    }

    private fun loadJoined() {
        joined.clear()
        val keyword = filter ?: return
        val zoomMessenger = ZimMsgModule.getInstance().zoomMessenger ?: return
        for (sessionId in zoomMessenger.localSearchGroupSessionsByName(keyword)) {
            val session = zoomMessenger.getSessionById(sessionId) ?: continue
            ChatSessionItem.create(session, zoomMessenger, context, ZimMsgModule.getInstance(), MessengerNavHelper.getInstance())
                ?.let { joined.add(it) }
        }
    }

    private fun resultsChanged() {
        resultAdapter.notifyDataSetChanged()
        emptyViewListener?.onUpdateEmptyView(isResultEmpty())
    }

    /** The engine's public search ended: its channels I'm not in join the results. */
    fun onSearchResponse(result: Int, count: Int, total: Int) {
        publicRooms.clear()
        val data = ZimMsgModule.getInstance().zoomMessenger?.publicRoomSearchData
        if (result == 0 && data != null) {
            for (i in 0 until data.roomCount) {
                val room = data.getZoomXMPPRoomAt(i) ?: continue
                if (!room.isJoined && joined.none { it.sessionId == room.jid }) publicRooms.add(room)
            }
        }
        resultsChanged()
    }

    /** The engine's channel search for [filter] answered: its channels not listed yet join the results. */
    fun onSearchChannelResponse(filter: String?, result: Int, info: IMProtos.ChannelSearchResponse?) {
        if (filter != this.filter || result != 0 || info == null) return
        for (channel in info.channelInfoList) {
            if (joined.none { it.sessionId == channel.channelId } && publicRooms.none { it.jid == channel.channelId }) {
                publicRooms.add(MMZoomXMPPRoom(channel.channelId, channel.name, false))
            }
        }
        resultsChanged()
    }

    /** Contacts found for a keyword: this list shows channels only. */
    fun onLocalSearchContactResponse(keyword: String?, results: List<String>?) {
    }

    fun onSearchBuddyByKey(keyword: String?, searchTotal: Int) {
    }

    fun onConfirmMessageSent(sessionId: String?, msgGuid: String?, responseCode: Int) {
    }

    fun onIndicateMessageReceived(sessionId: String?, guid: String?, msgId: String?) {
    }

    /** A channel changed (joined, left, renamed): the channels I'm in are read again. */
    fun onGroupAction(action: Int, groupAction: GroupAction?, sessionId: String?) {
        refreshJoined()
    }

    fun onGroupInfoUpdated(sessionId: String?) {
        refreshJoined()
    }

    private fun refreshJoined() {
        if (filter == null) return
        loadJoined()
        publicRooms.removeAll { room -> joined.any { it.sessionId == room.jid } }
        resultsChanged()
    }

    fun setSearchType(type: Int) {
        searchType = type
    }

    fun setFooterType(type: Int) {
        footerType = type
    }

    fun setJumpChats(jump: Boolean) {
        jumpChats = jump
    }

    fun setAutoSearchArchivedChannel(enable: Boolean) {
        autoSearchArchivedChannel = enable
    }

    fun setOnItemClickListener(listener: OnSearchItemClickListener?) {
        itemClickListener = listener
    }

    fun setJoinPublicChannel(listener: JoinPublicChannelListener?) {
        joinListener = listener
    }

    fun setUpdateEmptyViewListener(listener: OnUpdateEmptyViewListener?) {
        emptyViewListener = listener
    }
}
