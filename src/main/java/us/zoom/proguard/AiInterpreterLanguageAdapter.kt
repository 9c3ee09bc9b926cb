/*
 * Lists one single-choice row per language string and checks the row whose position equals the
 * selected index. A tap passes the row's index to the callback. setSelectedItem only stores the
 * index, so the check mark moves when rows are bound again.
 */
package us.zoom.proguard

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView

/** The rows of an AI interpreter language list: each language name, the selected one checked; a tap reports its index. */
class AiInterpreterLanguageAdapter(
    private val languages: List<String>,
    private var selected: Int,
    private val onLanguageClick: (Int) -> Unit
) : RecyclerView.Adapter<AiInterpreterLanguageAdapter.Holder>() {

    class Holder(val text: CheckedTextView) : RecyclerView.ViewHolder(text)

    /**
     * No range check is made; an index such as -1 or the list size checks no row.
     */
    fun setSelectedItem(index: Int) {
        selected = index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // The cast holds because this platform layout's root view is a CheckedTextView.
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = languages[position]
        holder.text.isChecked = position == selected
        holder.text.setOnClickListener {
            // Reading the position at click time keeps it right after rows move. NO_POSITION,
            // while the row is being removed, is skipped.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) onLanguageClick(index)
        }
    }

    override fun getItemCount(): Int = languages.size
}
