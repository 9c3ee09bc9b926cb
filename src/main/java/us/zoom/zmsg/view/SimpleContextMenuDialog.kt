/*
 * A dialog fragment that shows a menu assembled by its Builder: build copies the adapter, listener
 * and header into a new instance. onCreateDialog then lays the header and every adapter row into a
 * vertical list, inside a scroll view within an AlertDialog. Tapping an enabled row closes the
 * dialog and then reports the row's view and index.
 */
package us.zoom.zmsg.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListAdapter
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import us.zoom.proguard.MenuItemListener
import us.zoom.uicommon.fragment.ZMDialogFragment

/**
 * A context menu: an optional header view over the menu adapter's rows. Tapping a row closes the
 * menu and hands the row's view and index to the listener.
 */
class SimpleContextMenuDialog : ZMDialogFragment() {
    fun interface OnMenuItemClickListener {
        fun onContextMenuClick(view: View, position: Int)
    }

    class Builder(private val context: Context) {
        private var adapter: ListAdapter? = null
        private var listener: OnMenuItemClickListener? = null
        private var headerView: View? = null

        fun setMenuAdapter(adapter: ListAdapter, listener: OnMenuItemClickListener): Builder {
            this.adapter = adapter
            this.listener = listener
            return this
        }

        fun setAdapter(adapter: ListAdapter, listener: OnMenuItemClickListener): Builder = setMenuAdapter(adapter, listener)

        /**
         * Java sees this overload as setMenuItemListenerAdapter. It wraps the MenuItemListener so
         * a row tap reaches onMenuItemClick with the same view and index.
         */
        @JvmName("setMenuItemListenerAdapter")
        fun setAdapter(adapter: ListAdapter, listener: MenuItemListener): Builder =
            setMenuAdapter(adapter) { view, position -> listener.onMenuItemClick(view, position) }

        fun setHeaderView(headerView: View?): Builder {
            this.headerView = headerView
            return this
        }

        /**
         * Builds and then shows; with a null or state-saved manager the dialog is still returned
         * but never shown.
         */
        fun show(fragmentManager: FragmentManager?): SimpleContextMenuDialog = build().also { it.show(fragmentManager) }

        fun build(): SimpleContextMenuDialog = SimpleContextMenuDialog().also {
            it.adapter = adapter
            it.listener = listener
            it.headerView = headerView
        }
    }

    companion object {
        private const val TAG = "SimpleContextMenuDialog"

        @JvmStatic
        fun builder(context: Context): Builder = Builder(context)

        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(context)
    }

    private var adapter: ListAdapter? = null
    private var listener: OnMenuItemClickListener? = null
    private var headerView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter and listener are not kept across re-creation: a restored menu closes.
        if (adapter == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val list = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        // A view can have only one parent, so the header is detached from any earlier one before
        // it goes above the rows.
        headerView?.let { (it.parent as? ViewGroup)?.removeView(it); list.addView(it) }
        val menu = adapter
        if (menu != null) {
            for (position in 0 until menu.count) {
                // Every row is made at once with no recycled view, so 5 adapter items give 5 row
                // views below the header.
                val row = menu.getView(position, null, list)
                // Disabled rows are still shown but get no click listener, so a tap on one neither
                // closes the menu nor reports.
                if (menu.isEnabled(position)) {
                    row.setOnClickListener { view ->
                        dismissAllowingStateLoss()
                        listener?.onContextMenuClick(view, position)
                    }
                }
                list.addView(row)
            }
        }
        return AlertDialog.Builder(ctx).setView(ScrollView(ctx).apply { addView(list) }).create()
    }

    fun show(fragmentManager: FragmentManager?) {
        // Committing after state is saved throws, so such a call, like one with a null manager, is
        // silently dropped.
        if (fragmentManager == null || fragmentManager.isStateSaved) return
        show(fragmentManager, TAG)
    }
}
