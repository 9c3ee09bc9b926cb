package us.zoom.proguard

import android.content.Context
import android.database.DataSetObservable
import android.database.DataSetObserver
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListAdapter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import us.zoom.uicommon.widget.recyclerview.BaseRecyclerViewAdapter

/**
 * The rows of a context menu: one line each, the item's label (its text colour when it has one).
 * Subclasses may name a picture or info text for app items; plain menus leave both null.
 * A RecyclerView adapter (the bottom-sheet menus' lists); list menus take it as a ListAdapter.
 */
abstract class ChatAppAdapterBase<T>(context: Context?) : BaseRecyclerViewAdapter<T>(context), ListAdapter {
    private val items = ArrayList<T>()
    private val listObservers = DataSetObservable()

    init {
        super.setData(items)
        // Any change told to the RecyclerView's observers is told to the list's too.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = listObservers.notifyChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = listObservers.notifyChanged()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = listObservers.notifyChanged()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = listObservers.notifyChanged()
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = listObservers.notifyChanged()
        })
    }

    open fun getChatAppInfoText(chatAppInfo: Any?): String? = null

    open fun getChatAppPicture(chatAppInfo: Any?): String? = null

    /** The picture of an item, or null. */
    protected open fun getItemPictureUrl(item: Any?): String? = null

    /** The picture of a chat app's shortcut entry, or null. */
    open fun getChatAppShortCutPicture(chatAppInfo: Any?): String? = null

    fun setData(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun add(item: T) {
        items.add(item)
        notifyDataSetChanged()
    }

    fun addAll(list: Collection<T>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getData(): List<T> = items

    /** Whether the menu shows a header (the message it is about) above its rows. */
    open fun hasHeader(): Boolean = false

    override fun getCount(): Int = items.size

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getViewTypeCount(): Int = 1

    override fun isEmpty(): Boolean = items.isEmpty()

    override fun areAllItemsEnabled(): Boolean = true

    override fun isEnabled(position: Int): Boolean = true

    override fun registerDataSetObserver(observer: DataSetObserver) = listObservers.registerObserver(observer)

    override fun unregisterDataSetObserver(observer: DataSetObserver) = listObservers.unregisterObserver(observer)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(newRow(parent).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val row = getView(position, holder.itemView, holder.itemView.parent as? ViewGroup ?: FrameLayout(holder.itemView.context))
        row.setOnClickListener { recyclerViewListener?.onItemClick(it, holder.bindingAdapterPosition) }
        row.setOnLongClickListener { recyclerViewListener?.onItemLongClick(it, holder.bindingAdapterPosition) == true }
    }

    private fun newRow(parent: ViewGroup): TextView = TextView(parent.context).apply {
        val pad = (16 * parent.resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = convertView as? TextView ?: newRow(parent)
        val item = items[position]
        row.text = item.toString()
        val mark = (item as? ActionMenuItem)?.takeIf { it.showIcon && it.iconRes > 0 }?.iconRes ?: 0
        row.setCompoundDrawablesWithIntrinsicBounds(0, 0, mark, 0)
        val color = (item as? ColoredMenuItem)?.getTextColor() ?: 0
        if (color != 0) row.setTextColor(color) else row.setTextColor(TextView(row.context).textColors)
        row.contentDescription = getChatAppInfoText(item)?.let { "${row.text}, $it" }
        return row
    }

    /** A menu item drawn in its own text colour (0: the default). */
    interface ColoredMenuItem {
        fun getTextColor(): Int
    }
}
