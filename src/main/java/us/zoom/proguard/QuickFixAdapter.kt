/*
 * Shows a fixed list of strings in a RecyclerView, one TextView per row.
 */
package us.zoom.proguard

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The quick fixes of the fix screen, one line each. */
class QuickFixAdapter(private val fixes: List<String>) : RecyclerView.Adapter<QuickFixAdapter.Holder>() {
    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /**
     * The TextView is built in code without inflation, so it gets no style or layout params of its
     * own.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        /**
         * A row shows the string at its own index in the list.
         */
        holder.textView.text = fixes[position]
    }

    override fun getItemCount(): Int = fixes.size
}
