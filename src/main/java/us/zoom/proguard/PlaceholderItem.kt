package us.zoom.proguard

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A list row that shows only a text, e.g. what an empty list means. */
data class PlaceholderItem(val text: String)

/** The chat-mail thread shows its empty state as a placeholder row. */
typealias ChatMailEmptyItem = PlaceholderItem

/** Shows a [PlaceholderItem] as one centred line of text. */
class PlaceholderItemDelegate : ItemViewDelegate<PlaceholderItem, PlaceholderItemDelegate.Holder>() {
    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val textView = TextView(parent.context)
        textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.gravity = android.view.Gravity.CENTER
        return Holder(textView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int, item: PlaceholderItem) {
        holder.textView.text = item.text
    }
}
