/*
 * Keeps its own list of contacts, which clear and addContacts change and then redraw in full. Each
 * row binds the name and check state, and a tap hands the contact to the caller's callback.
 */
package us.zoom.proguard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import us.zoom.videomeetings.databinding.ZmPbxNewChatmailContactItemBinding

/** The chat-mail contact picker's rows: each contact's name with a check mark; a tap reports the contact. */
class ContactListAdapter(private val onContactClick: (SelectableContact) -> Unit) :
    RecyclerView.Adapter<ContactListAdapter.Holder>() {

    class Holder(val binding: ZmPbxNewChatmailContactItemBinding) : RecyclerView.ViewHolder(binding.root)

    private val contacts = ArrayList<SelectableContact>()

    fun clear() {
        contacts.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends without dropping duplicates; call clear first to replace the list.
     */
    fun addContacts(list: List<SelectableContact>) {
        contacts.addAll(list)
        notifyDataSetChanged()
    }

    /** Redraws the rows, e.g. after picks changed. */
    fun refresh() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = contacts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ZmPbxNewChatmailContactItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val contact = contacts[position]
        holder.binding.txtName.text = contact.screenName
        holder.binding.checkBox.isChecked = contact.isChecked
        holder.binding.root.setOnClickListener {
            onContactClick(contact)
            // Re-reads isChecked after the callback, so the box shows whatever the callback set.
            // Without this, a toggled contact's box would stay stale until the next bind.
            holder.binding.checkBox.isChecked = contact.isChecked
        }
    }
}
