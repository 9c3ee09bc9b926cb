/*
 * Lists the chat-mail groups from CmmChatMailManager in a RecyclerView and opens a group's thread
 * when it is tapped. groups is the one snapshot that the adapter reads and onRefresh replaces.
 * Each refresh reads the manager's list again, keeps only live groups, toggles the empty text and
 * rebinds every row. The fragment registers as a listener once its view exists and unregisters
 * before the view is destroyed, so added and removed events refresh it only while there is a view.
 * onResume also refreshes, which picks up changes made while the page was away.
 */
package us.zoom.zphone.zpbx.ui.chatmail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.ChatMailRefreshListener
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.videomeetings.R
import us.zoom.zphone.zpbx.chatmail.CmmChatMailManager
import us.zoom.zphone.zpbx.ui.chatmail.thread.CmmChatMailSessionThreadFragment

/** The phone tab's chat-mail page: the engine's conversations (groups) by topic; a tapped one opens its thread. */
class PBXChatMailListFragment : ZMFragment(), ChatMailRefreshListener {
    /**
     * Replaced as a whole on each refresh and never changed in place; GroupAdapter reads its size
     * and items from it.
     */
    private var groups: List<PhoneProtos.CmmChatMailGroupProto> = emptyList()
    private var listView: RecyclerView? = null
    private var emptyView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.zm_pbx_chatmail_list_cmail14, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyView = view.findViewById(R.id.chatMailEmpty)
        listView = view.findViewById<RecyclerView>(R.id.chatMailList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = GroupAdapter()
        }
        // Registered here and removed in onDestroyView, so callbacks arrive only while these views
        // exist.
        CmmChatMailManager.getLazyInstance().addListener2(this)
    }

    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    override fun onDestroyView() {
        CmmChatMailManager.getLazyInstance().removeListener2(this)
        super.onDestroyView()
    }

    override fun onGroupAdded(groupId: String) = onRefresh()

    override fun onGroupRemoved(groupId: String) = onRefresh()

    /** Reads the conversations again. */
    override fun onRefresh() {
        // A null list from the manager counts as empty; groups whose isAlive is false are left
        // out.
        groups = CmmChatMailManager.getLazyInstance().getGroupList().orEmpty().filter { it.isAlive }
        emptyView?.visibility = if (groups.isEmpty()) View.VISIBLE else View.GONE
        // The whole list is rebound, because the new snapshot may differ at any position.
        listView?.adapter?.notifyDataSetChanged()
    }

    private inner class GroupAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = groups.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Rows use the platform's one-line layout, whose root is a TextView. An empty group
            // name falls back to the members' display names joined with commas, so members A and B
            // show as "A, B".
            val group = groups[position]
            (holder.itemView as TextView).text = group.groupName.ifEmpty { group.membersList.joinToString { it.displayName } }
            // The click listener is set again on each bind, so a recycled row opens the group it
            // now shows.
            holder.itemView.setOnClickListener {
                CmmChatMailSessionThreadFragment.launch(this@PBXChatMailListFragment, group.id)
            }
        }
    }
}
