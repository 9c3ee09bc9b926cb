/*
 * Feeds a RecyclerView from a list it owns: setData copies the given items in and redraws every
 * row, and each bound row puts the item's title and value into its two text views.
 */
package us.zoom.proguard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import us.zoom.videomeetings.R

/** The rows of the caller-ID details page: each shows its label over its value. */
class CallerIdDetailAdapter(private val context: Context?) : RecyclerView.Adapter<CallerIdDetailAdapter.Holder>() {
    /**
     * The adapter's own copy of the rows, so later changes to the list passed to setData do not
     * reach the shown rows.
     */
    private val items = ArrayList<CallerIdDetailItem>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.txtCallerIdDetailTitle)
        val value: TextView = view.findViewById(R.id.txtCallerIdDetailValue)
    }

    fun setData(data: List<CallerIdDetailItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Uses the parent's context when the adapter was made with none.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context ?: parent.context).inflate(R.layout.zm_pbx_callerid_detail_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.title.text = items[position].title
        // A null value leaves the row's value text empty.
        holder.value.text = items[position].value
    }

    override fun getItemCount(): Int = items.size
}
