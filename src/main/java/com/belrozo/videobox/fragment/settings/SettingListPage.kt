package com.belrozo.videobox.fragment.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

/**
 * A settings sub-page that shows a title and a list of rows (zm_shell4_setting_list): the
 * notification keyword, contact, exception-group, reminder and ringtone pages. It closes as a
 * dialog when shown as one (tablets), else it finishes its activity.
 */
abstract class SettingListPage : ZMDialogFragment() {
    protected abstract val titleRes: Int

    /** Fills the list; called when the page opens and after each change. */
    protected abstract fun bindRows(list: LinearLayout)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.zm_shell4_setting_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val topBar = view.findViewById<ZMPrismDefaultTopBar>(R.id.topBar)
        topBar.setTitle(getString(titleRes))
        topBar.setNavigationAction(if (showsDialog) 2 else 1)
        topBar.setActionListener(object : ZMPrismDefaultTopBar.TopBarActionListener {
            override fun onBack() = close()
            override fun onCancel() = close()
        })
        refresh()
    }

    protected fun refresh() {
        val list = view?.findViewById<LinearLayout>(R.id.listContainer) ?: return
        list.removeAllViews()
        bindRows(list)
        view?.findViewById<TextView>(R.id.txtEmpty)?.visibility = if (list.childCount == 0) View.VISIBLE else View.GONE
    }

    /** Adds a row showing [text], checked if [checked] is set; a tap runs [onClick]. */
    protected fun addRow(list: LinearLayout, text: CharSequence, checked: Boolean?, onClick: (() -> Unit)?) {
        val row = layoutInflater.inflate(R.layout.zm_shell4_setting_row, list, false) as CheckedTextView
        row.text = text
        row.isChecked = checked == true
        if (onClick != null) row.setOnClickListener { onClick() }
        list.addView(row)
    }

    protected fun close() {
        if (showsDialog) {
            dismiss()
        } else {
            activity?.finish()
        }
    }
}

/**
 * A settings list the user edits (the notification keywords and contacts): the field adds an entry, a tap on one
 * removes it. [entries] is null while the chat's notification settings aren't there.
 */
abstract class EditableSettingListPage : SettingListPage() {
    protected abstract fun entries(): List<String>?

    protected abstract fun applyEntries(entries: List<String>)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.findViewById<EditText>(R.id.edtInput)
        input.visibility = View.VISIBLE
        view.findViewById<View>(R.id.btnAdd).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                val entry = input.text.toString().trim()
                val entries = entries() ?: return@setOnClickListener
                if (entry.isNotEmpty() && !entries.contains(entry)) {
                    applyEntries(entries + entry)
                }
                input.setText("")
                refresh()
            }
        }
    }

    override fun bindRows(list: LinearLayout) {
        entries()?.forEach { entry ->
            addRow(list, entry, null) {
                applyEntries(entries().orEmpty() - entry)
                refresh()
            }
        }
    }
}
