/*
 * A horizontal layout holding one single-line EditText whose IME action is Search. The field is
 * created in code and given the edtSearch id. Each TextWatcher callback and editor action of the
 * field is forwarded to the single listener set through setOnSearchBarListener. When an edit
 * leaves the text empty, the listener also gets onClearSearch. Setting the listener to null
 * silences the bar.
 */
package com.belrozo.videobox.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import us.zoom.videomeetings.R

/** A search field (its IME action is Search) that tells its [OnSearchBarListener] of edits and editor actions. */
class ZMSearchBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    interface OnSearchBarListener {
        fun onClearSearch()
        fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int)
        fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
        fun afterTextChanged(s: Editable?)
        fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean
    }

    private val editText = EditText(context).apply {
        id = R.id.edtSearch
        isSingleLine = true
        imeOptions = EditorInfo.IME_ACTION_SEARCH
        setHint(R.string.zm_lbl_search_channel_space13)
    }
    private var listener: OnSearchBarListener? = null

    init {
        // A width of 0 with weight 1 makes the field take all the free width of the row.
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                listener?.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                listener?.onTextChanged(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable?) {
                listener?.afterTextChanged(s)
                // Runs after afterTextChanged on every edit that leaves the field empty, so both
                // deleting the last character and a setText("") from code trigger it.
                if (s.isNullOrEmpty()) listener?.onClearSearch()
            }
        })
        // With no listener set, false is returned, so the EditText falls back to its default
        // handling of the action.
        editText.setOnEditorActionListener { v, actionId, event -> listener?.onEditorAction(v, actionId, event) ?: false }
    }

    fun setOnSearchBarListener(listener: OnSearchBarListener?) {
        this.listener = listener
    }

    /** The text typed. */
    fun getText(): String = editText.text.toString()
}
