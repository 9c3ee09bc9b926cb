/*
 * Shows the translation languages as checked rows in the map's order. The selection is read again
 * at each bind, and a tap reaches the listener, which gets the row view carrying its language code
 * as a tag.
 */
package us.zoom.proguard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import us.zoom.videomeetings.R

/** The translation languages, a row each (its tag: the language's code), the chosen one checked; a tap goes to [listener]. */
class TranslationLanguagesAdapter(
    languages: Map<String, TranslationLanguage>,
    private val listener: View.OnClickListener
) : RecyclerView.Adapter<TranslationLanguagesAdapter.Holder>() {
    /**
     * This is a copy of the values taken once, so entries added to the map later do not appear.
     */
    private val items = languages.values.toList()

    class Holder(val row: CheckedTextView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.zm_mm_translation_language_item, parent, false) as CheckedTextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.row.text = item.name
        holder.row.isChecked = item.isSelected()
        // One shared listener serves every row, and this code tag is how it tells the rows apart.
        holder.row.tag = item.code
        holder.row.setOnClickListener(listener)
    }

    override fun getItemCount(): Int = items.size
}
