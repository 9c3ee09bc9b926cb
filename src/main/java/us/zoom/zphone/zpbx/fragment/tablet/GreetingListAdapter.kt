/*
 * Displays a list of voice builders as recycler view rows, followed by one extra row that acts as
 * an add button. setVoices replaces the backing list, appends a builder labelled with lastLabel
 * and refreshes the view, so once it has run there is always one more row than the voices given.
 * Whether a position is that last row decides its view type, its layout and where its click goes.
 * Item rows pass the clicked builder to the listener, while the add row passes only its view.
 */
package us.zoom.zphone.zpbx.fragment.tablet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.AddItemViewHolder
import us.zoom.proguard.BindableViewHolder
import us.zoom.proguard.ItemViewHolder
import us.zoom.videomeetings.R

/**
 * lastLabel becomes the label of the appended add row, and itemClickListener receives the clicks
 * from all rows.
 */
class GreetingListAdapter(
    val lastLabel: String,
    val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This list is empty until setVoices runs, so the adapter shows no rows before then; the add
     * row exists only as the final entry here.
     */
    private val voices: ArrayList<PhoneProtos.Voice.Builder> = ArrayList()

    private val itemViewType = 1
    private var addItemType = 0
    override fun getItemCount() = voices.size

    override fun getItemViewType(position: Int): Int {
        // The row type comes from the position: only the last row, appended by setVoices, is
        // the add row.
        return if (position == voices.size - 1) addItemType else itemViewType
    }

    /**
     * A holder that is not a BindableViewHolder gets no click listener and no bind call. The add
     * row is bound to its own builder, so it shows lastLabel.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = voices[position]
        (holder as? BindableViewHolder)?.apply {
            if (getItemViewType(position) == addItemType) {
                itemView.setOnClickListener { view ->
                    onAddItemClicked(holder, view)
                }
            } else {
                itemView.setOnClickListener { view ->
                    onItemClicked(holder, item, view)
                }
            }
            bind(item)
        }
    }

    private fun onAddItemClicked(holder: RecyclerView.ViewHolder, view: View) {
        itemClickListener.onViewClick(holder.itemView)
    }

    private fun onItemClicked(
        holder: RecyclerView.ViewHolder,
        item: PhoneProtos.Voice.Builder,
        view: View
    ) {
        itemClickListener.onItemClick(holder.itemView, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == addItemType) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.zm_fragment_pbx_setting_choose_greeting_add_item,
                    parent,
                    false
                )
            return AddItemViewHolder(itemView)
        }

        val itemView =
            LayoutInflater.from(parent.context).inflate(
                R.layout.zm_fragment_pbx_setting_choose_greeting_item,
                parent,
                false
            )
        return ItemViewHolder(itemView)
    }

    fun setVoices(voices: List<PhoneProtos.Voice.Builder>) {
        this.voices.clear()
        this.voices.addAll(voices)
        // For example, passing three voices gives four rows, and position 3 becomes the add row.
        this.voices.add(PhoneProtos.Voice.newBuilder().apply {
            setLabel(lastLabel)
        })
        notifyDataSetChanged()
    }

    /**
     * Both methods have empty default bodies, so an implementer can override only the one it
     * needs.
     */
    interface ItemClickListener {
        fun onItemClick(view: View, item: PhoneProtos.Voice.Builder) {

        }

        fun onViewClick(view: View) {

        }

    }


}
