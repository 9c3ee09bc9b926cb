/*
 * Lists problem items as padded text rows, each showing its category name; tapping a row passes
 * that row's item to the callback.
 */
package us.zoom.proguard

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The problems to choose from; a tap chooses one. */
class ProblemAdapter(
    private val items: List<ProblemItem>,
    private val onSelected: (ProblemItem) -> Unit
) : RecyclerView.Adapter<ProblemAdapter.Holder>() {
    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(TextView(parent.context).apply {
            /**
             * This is 16 dp, so at density 2.0 each side gets 32 px.
             */
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.textView.setText(item.categoryResId)
        // The listener is set again on every bind, so a recycled row reports the item it shows
        // now.
        holder.textView.setOnClickListener { onSelected(item) }
    }

    override fun getItemCount(): Int = items.size
}
