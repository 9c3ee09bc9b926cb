package us.zoom.proguard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/**
 * The rows of a context menu that may hold chat-app entries: each row shows its entry's label
 * (toString) and, for a chat-app entry, the app's text. Subclasses say where a chat app's picture
 * and text come from.
 */
abstract class ChatAppAdapterBase<T>(private val context: Context?) : BaseAdapter() {
    private val items = ArrayList<T>()

    fun add(item: T) {
        items.add(item)
        notifyDataSetChanged()
    }

    fun addAll(list: Collection<T>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun getData(): List<T> = items

    /** The picture (url) of a chat app's entry, or null. */
    open fun getChatAppPicture(chatAppInfo: Any?): String? = null

    open fun getChatAppShortCutPicture(chatAppInfo: Any?): String? = null

    /** The text shown under a chat app's entry, or null. */
    open fun getChatAppInfoText(chatAppInfo: Any?): String? = null

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): T? = items.getOrNull(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView as? TextView ?: TextView(context ?: parent.context).apply {
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        }
        view.text = items[position].toString()
        return view
    }
}
