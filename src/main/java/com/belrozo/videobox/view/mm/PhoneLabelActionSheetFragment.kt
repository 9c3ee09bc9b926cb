/*
 * Shows a bottom sheet with an optional title view above a list of tappable label/value rows.
 * onCreate reads the contact from the arguments, and onCreateView builds the header and the list
 * on the shared adapter. onViewCreated runs loadData and then shows the title, so subclasses fill
 * the rows through adapter.setItems once the view exists. Setting titleDialog shows it at once
 * while the header exists; otherwise it is only stored until the next view is built.
 */
package com.belrozo.videobox.view.mm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import us.zoom.prism.bottomsheet.ZMPrismBottomSheetDialogFragment
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zphone.server.CmmSIPCallManager

/**
 * A bottom sheet of labelled values (a contact's numbers, each under its label); tapping a row runs
 * its action. The contact comes under "addrBookItem"; subclasses fill the rows in [loadData], once
 * the sheet's view exists, and may set a title row ([titleDialog]) above them.
 */
open class PhoneLabelActionSheetFragment : ZMPrismBottomSheetDialogFragment() {

    /** One row: its label, its value and what a tap does. */
    class LabelItem {
        var label: String? = null
        var value: String = ""
        /**
         * Receives the tapped item itself; when null, a tap does nothing.
         */
        var onClick: ((LabelItem) -> Unit)? = null
    }

    class LabelAdapter : RecyclerView.Adapter<LabelAdapter.Holder>() {
        class Holder(val row: LinearLayout, val label: TextView, val value: TextView) : RecyclerView.ViewHolder(row)

        private var items: List<LabelItem> = emptyList()

        fun setItems(list: List<LabelItem>) {
            /**
             * Stores a copy, so later changes to the caller's list show only after another
             * setItems; every row is redrawn.
             */
            items = ArrayList(list)
            notifyDataSetChanged()
        }

        fun getItems(): List<LabelItem> = items

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val context = parent.context
            // 16 dp in pixels: at density 2.0 that is 32 px at the sides and 16 px above and
            // below.
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            val label = TextView(context)
            val value = TextView(context)
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(padding, padding / 2, padding, padding / 2)
                addView(label)
                addView(value)
            }
            return Holder(row, label, value)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.label.text = item.label
            holder.value.text = item.value
            // Set on each bind, so a recycled row runs the action of the item it now shows.
            holder.row.setOnClickListener { item.onClick?.invoke(item) }
        }
    }

    /**
     * Null when the arguments lack the entry or hold another type, since the cast is a safe one.
     */
    protected var buddyItem: ZmBuddyMetaInfo? = null

    /** The title row shown above the rows; null for none. */
    protected var titleDialog: View? = null
        set(value) {
            field = value
            showTitle()
        }

    protected val adapter = LabelAdapter()

    /**
     * Exists only between onCreateView and onDestroyView.
     */
    private var header: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        buddyItem = arguments?.getSerializable("addrBookItem") as? ZmBuddyMetaInfo
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val header = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        this.header = header
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            // Inside apply, adapter alone would name the RecyclerView's own property, so the
            // fragment's adapter is named explicitly.
            adapter = this@PhoneLabelActionSheetFragment.adapter
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(header)
            addView(list)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
        // Shows a title set before the view existed, when the setter had no header to put it in.
        showTitle()
    }

    override fun onDestroyView() {
        // titleDialog is kept, so the next view shows it again.
        header = null
        super.onDestroyView()
    }

    private fun showTitle() {
        val header = header ?: return
        // Cleared first so that a title replaced by another leaves no old view behind.
        header.removeAllViews()
        titleDialog?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            header.addView(it)
        }
    }

    /** Fills the rows from [buddyItem]; nothing here. */
    protected open fun loadData() {
    }

    /** Calls to internal numbers and extensions need the phone. */
    protected fun checkInternalOutboundCallPermission(): Boolean = !CmmSIPCallManager.getInstance().isPhoneRestricted()
}
