package us.zoom.uicommon.widget.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row of a [ZMBaseRecyclerViewAdapter]. */
open class ZMBaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
