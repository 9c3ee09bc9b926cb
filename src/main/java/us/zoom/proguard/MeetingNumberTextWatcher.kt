/*
 * Keeps only the digits of the field after each edit, splits them into space-separated groups and
 * writes the result back with the cursor at the end. The formatting flag stops the write-back from
 * being grouped a second time when afterTextChanged runs again.
 */
package us.zoom.proguard

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Groups the meeting number typed into [editText] with spaces: 3-3-4 digits up to ten digits
 * ("123 456 7890"), 3-4-4 for eleven ("123 4567 8901"); longer numbers stay as typed.
 */
open class MeetingNumberTextWatcher(private val editText: EditText) : TextWatcher {
    /**
     * Set while this watcher rewrites the text, because replace calls afterTextChanged again.
     */
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (formatting || s == null) {
            return
        }
        val digits = s.filter { it.isDigit() }
        val groups = when {
            // With more than eleven digits the text is left as typed.
            digits.length > 11 -> return
            digits.length == 11 -> intArrayOf(3, 4, 4)
            else -> intArrayOf(3, 3, 4)
        }
        val formatted = StringBuilder()
        var index = 0
        for (size in groups) {
            // Short input stops early, so "12345" becomes "123 45".
            if (index >= digits.length) break
            if (formatted.isNotEmpty()) formatted.append(' ')
            val end = minOf(index + size, digits.length)
            formatted.append(digits, index, end)
            index = end
        }
        // Text that is already grouped is left alone, which ends the re-entrant pass.
        if (formatted.toString() != s.toString()) {
            formatting = true
            s.replace(0, s.length, formatted)
            editText.setSelection(s.length)
            formatting = false
        }
    }
}
