package us.zoom.uicommon.widget.recyclerview

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list adapter over its context whose rows are [ViewHolder]s. */
abstract class BaseRecyclerViewAdapter(private val context: Context?) : RecyclerView.Adapter<BaseRecyclerViewAdapter.ViewHolder>() {
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun getContext(): Context? = context
}
