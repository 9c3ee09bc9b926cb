/*
 * Turns the engine's fax note messages into FaxNoteItem values and shows them in a RecyclerView
 * whose rows are built in code, not inflated. A caller fills NoteListAdapter with setItems and
 * registers a NoteItemClickListener. onBindViewHolder then writes each note's text and a detail
 * line, and sends taps and long presses to that listener.
 */
package us.zoom.proguard

import android.content.Context
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.ptapp.PhoneProtos

/** A note on a fax: who wrote what, and when. */
class FaxNoteItem(
    val noteId: String?,
    val faxId: String?,
    val content: String?,
    val createTime: Long,
    val creatorName: String?,
) {
    companion object {
        /**
         * An empty creator name in the message becomes null, so the row's detail line leaves the
         * writer out.
         */
        @JvmStatic
        fun fromProto(proto: PhoneProtos.CmmFaxNoteProto): FaxNoteItem =
            FaxNoteItem(proto.noteId, proto.faxId, proto.content, proto.createTime, proto.creatorName.ifEmpty { null })
    }
}

/** What a row of the notes list reports: a tap, and its "more" button (the row's menu). */
interface NoteItemClickListener {
    fun onItemClick(view: View, pos: Int, item: FaxNoteItem)

    fun showItemMenu(v: View, item: FaxNoteItem)
}

/**
 * The notes of one fax: each row shows the note, its writer and time; a long press opens the row's
 * menu (delete).
 */
class NoteListAdapter(private val context: Context) : RecyclerView.Adapter<NoteListAdapter.NoteViewHolder>() {
    class NoteViewHolder(val root: LinearLayout, val content: TextView, val detail: TextView) : RecyclerView.ViewHolder(root)

    private val items = ArrayList<FaxNoteItem>()
    private var listener: NoteItemClickListener? = null

    /**
     * Replaces the whole list; only the notes' references are copied, and the list passed in is
     * not kept.
     */
    fun setItems(list: List<FaxNoteItem>) {
        items.clear()
        items.addAll(list)
    }

    fun setItemClickListener(listener: NoteItemClickListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val content = TextView(context)
        val detail = TextView(context)
        root.addView(content)
        root.addView(detail)
        return NoteViewHolder(root, content, detail)
    }

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        val item = items[position]
        holder.content.text = item.content
        // A create time of zero or less counts as unknown and shows no time.
        val time = if (item.createTime > 0) {
            DateUtils.formatDateTime(context, item.createTime, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
        } else {
            ""
        }
        // Missing parts are dropped before joining. Writer "Ann" with time 0 gives "Ann"; a null
        // writer with a time gives the time alone; neither gives an empty line.
        holder.detail.text = listOfNotNull(item.creatorName, time.ifEmpty { null }).joinToString(" · ")
        // The position is read when the tap happens, not when the row was bound.
        holder.root.setOnClickListener { listener?.onItemClick(it, holder.bindingAdapterPosition, item) }
        holder.root.setOnLongClickListener {
            listener?.showItemMenu(it, item)
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }
}
