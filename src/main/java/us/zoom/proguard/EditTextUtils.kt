package us.zoom.proguard

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Small text-field helpers. */
object EditTextUtils {
    /** Moves focus into [editText] with the cursor at its end and opens the keyboard; null does nothing. */
    @JvmStatic
    fun requestFocus(editText: EditText?) {
        editText ?: return
        editText.requestFocus()
        editText.setSelection(editText.text?.length ?: 0)
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
