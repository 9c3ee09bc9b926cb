/*
 * Puts the page number text into a white, wrap-sized popup that outside taps may close. Nothing
 * here observes pageNum, so the text changes only when updatePageNum is called.
 */
package us.zoom.proguard

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.LiveData

/** The toolbar's "more" popup: the whiteboard's page number, as [pageNum] holds it. */
class PageNumPopup(
    context: Context,
    private val pageNum: LiveData<String>,
    private val callback: ToolbarHostCallback?,
) : PopupWindow(context) {

    private val textView = TextView(context)

    init {
        contentView = textView
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    fun updatePageNum() {
        // A LiveData with no value yet shows as empty text.
        textView.text = pageNum.value ?: ""
    }
}
