package us.zoom.zmsg.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.ListView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import us.zoom.proguard.ChatAppAdapterBase
import us.zoom.proguard.MenuItemListener
import us.zoom.videomeetings.R

/**
 * A bottom-sheet menu: subclasses inflate a layout holding the list (menu_list), give the rows with
 * [setMenuAdapter] and hear taps through [setOnMenuItemClickListener] or [setMenuListener]; a tap
 * closes the menu. A layout may also hold a title (menu_title) and extra entries (extra_menu).
 */
abstract class BaseContextMenuDialog : BottomSheetDialogFragment() {
    protected var mContext: Context? = null

    /** The context the menu was built in (the Java menus read it under this name). */
    @JvmField
    protected var context: Context? = null

    @JvmField
    var menuAdapter: ChatAppAdapterBase<*>? = null

    @JvmField
    protected var menuListener: MenuItemListener? = null

    /** The menu's style (2: a plain list, without the message's header). */
    @JvmField
    protected var menuStyle = 0

    @JvmField
    protected var menuListView: ContextMenuListView? = null

    @JvmField
    protected var extraMenuView: View? = null

    @JvmField
    protected var titleView: View? = null

    /** The view the menu was opened from. */
    @JvmField
    protected var anchorView: View? = null

    private var showMenu = true
    private var menuWidth = 0
    private var itemClickListener: ((View?, Int) -> Unit)? = null

    fun initContext(context: Context?) {
        mContext = context
        this.context = context
    }

    fun setContext(context: Context?) {
        initContext(context)
    }

    fun setMenuAdapter(adapter: ChatAppAdapterBase<*>?) {
        menuAdapter = adapter
    }

    fun setOnMenuItemClickListener(listener: (View?, Int) -> Unit) {
        itemClickListener = listener
    }

    fun setMenuListener(listener: MenuItemListener?) {
        menuListener = listener
    }

    fun setShowMenu(show: Boolean) {
        showMenu = show
    }

    fun setAnchorView(view: View?) {
        anchorView = view
    }

    /** The list's width in pixels (0: the sheet's). */
    fun setMenuWidth(width: Int) {
        menuWidth = width
    }

    protected open fun getMenuStyle(): Int = menuStyle

    fun show(fragmentManager: FragmentManager) {
        if (fragmentManager.isStateSaved) return
        show(fragmentManager, javaClass.name)
    }

    /** A row was tapped: the listeners hear it, then the menu closes. */
    open fun onItemClick(view: View?, position: Int) {
        itemClickListener?.invoke(view, position)
        menuListener?.onMenuItemClick(view, position)
        dismiss()
    }

    open fun onItemLongClick(view: View?, position: Int): Boolean = false

    /** The sheet moved: [slideOffset] 1 is fully expanded. */
    protected open fun onSlide(contentView: View, slideOffset: Float) {}

    private val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {}

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            this@BaseContextMenuDialog.onSlide(bottomSheet, slideOffset)
        }
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.let {
            it.removeBottomSheetCallback(sheetCallback)
            it.addBottomSheetCallback(sheetCallback)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mContext == null) initContext(requireContext())
        titleView = view.findViewById(R.id.menu_title)
        extraMenuView = view.findViewById(R.id.extra_menu)
        val list = view.findViewById<ListView>(R.id.menu_list) ?: return
        menuListView = list as? ContextMenuListView
        list.visibility = if (showMenu) View.VISIBLE else View.GONE
        if (menuWidth > 0) list.layoutParams = list.layoutParams.apply { width = menuWidth }
        list.adapter = menuAdapter
        list.setOnItemClickListener { _, row, position, _ -> onItemClick(row, position) }
        list.setOnItemLongClickListener { _, row, position, _ -> onItemLongClick(row, position) }
    }

    /** The menu's list; it can be limited to a number of rows (a fraction shows part of the last). */
    class ContextMenuListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ListView(context, attrs) {
        private var menuCount = 0f

        fun setMenuCount(count: Float) {
            menuCount = count
            requestLayout()
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            if (menuCount > 0) {
                val rowHeight = resources.getDimension(R.dimen.zm_action_sheet_menu_min_height)
                val max = (rowHeight * menuCount).toInt()
                if (measuredHeight > max) setMeasuredDimension(measuredWidth, max)
            }
        }
    }
}
