/*
 * Shows a chat-mail group's members, one row each. setMembers and setOwnerUserId each redraw every
 * row. On binding, the owner's row hides its remove button and takes no clicks. Any other row
 * hands its member to the listener when the row or its button is tapped.
 */
package us.zoom.proguard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import us.zoom.videomeetings.databinding.ZmPbxChatmailGroupMemberItemLayoutBinding
import us.zoom.zphone.zpbx.chatmail.CmmChatMailGroupMemberBean

/**
 * The members of a chat-mail group, one row each with the member's name. The owner's row has no
 * remove button; tapping another member's row or its remove button hands the member to the listener.
 */
class ChatMailMemberAdapter : RecyclerView.Adapter<ChatMailMemberAdapter.Holder>() {
    private val members = ArrayList<CmmChatMailGroupMemberBean>()
    private var ownerUserId: String? = null
    /**
     * The click listeners read this field when tapped, so a listener set after the rows are bound
     * still takes effect.
     */
    private var listener: ((CmmChatMailGroupMemberBean) -> Unit)? = null

    class Holder(val binding: ZmPbxChatmailGroupMemberItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    fun setOwnerUserId(userId: String?) {
        ownerUserId = userId
        notifyDataSetChanged()
    }

    fun setMembers(list: List<CmmChatMailGroupMemberBean>) {
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list show only after the next setMembers call.
        members.clear()
        members.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (CmmChatMailGroupMemberBean) -> Unit) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ZmPbxChatmailGroupMemberItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val member = members[position]
        holder.binding.tvName.text = member.displayName
        val isOwner = StringUtils.isSameString(member.userId, ownerUserId)
        holder.binding.btnRemove.visibility = if (isOwner) View.GONE else View.VISIBLE
        // Setting null on the owner's row matters because holders are reused: a holder last bound
        // to another member would otherwise keep handing that member out on a click.
        val click = if (isOwner) null else View.OnClickListener { listener?.invoke(member) }
        holder.binding.btnRemove.setOnClickListener(click)
        holder.itemView.setOnClickListener(click)
    }

    override fun getItemCount(): Int = members.size
}
