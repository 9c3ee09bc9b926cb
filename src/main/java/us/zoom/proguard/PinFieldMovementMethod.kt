package us.zoom.proguard

import android.text.Selection
import android.text.Spannable
import android.text.method.ArrowKeyMovementMethod
import android.widget.TextView

/**
 * Movement for a PIN field: the cursor always stays after the last digit, so digits are typed and
 * deleted only at the end.
 */
class PinFieldMovementMethod private constructor() : ArrowKeyMovementMethod() {

    override fun initialize(widget: TextView, text: Spannable) {
        Selection.setSelection(text, text.length)
    }

    override fun onTakeFocus(view: TextView, text: Spannable, dir: Int) {
        Selection.setSelection(text, text.length)
    }

    override fun canSelectArbitrarily(): Boolean = false

    companion object {
        @JvmStatic
        val instance: PinFieldMovementMethod by lazy { PinFieldMovementMethod() }
    }
}
