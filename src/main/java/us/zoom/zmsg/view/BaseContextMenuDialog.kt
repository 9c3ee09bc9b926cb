package us.zoom.zmsg.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import us.zoom.proguard.ChatAppAdapterBase
import us.zoom.videomeetings.R

/**
 * A bottom-sheet menu: subclasses inflate a layout holding the list (menu_list), give the rows with
 * [setMenuAdapter] and hear taps through [setOnMenuItemClickListener]; a tap closes the menu.
 */
abstract class BaseContextMenuDialog : BottomSheetDialogFragment() {
    protected var mContext: Context? = null
    private var adapter: ChatAppAdapterBase<*>? = null
    private var itemClickListener: ((View?, Int) -> Unit)? = null

    val menuAdapter: ChatAppAdapterBase<*>?
        get() = adapter

    fun initContext(context: Context?) {
        mContext = context
    }

    fun setMenuAdapter(adapter: ChatAppAdapterBase<*>) {
        this.adapter = adapter
    }

    fun setOnMenuItemClickListener(listener: (View?, Int) -> Unit) {
        itemClickListener = listener
    }

    fun show(fragmentManager: FragmentManager) {
        if (fragmentManager.isStateSaved) return
        show(fragmentManager, javaClass.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mContext == null) mContext = context
        val list = view.findViewById<ListView>(R.id.menu_list) ?: return
        list.adapter = adapter
        list.setOnItemClickListener { _, row, position, _ ->
            itemClickListener?.invoke(row, position)
            dismiss()
        }
    }
}
