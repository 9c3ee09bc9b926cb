/*
 * A filter bar made of a filter button and an option chip that shows the chosen filter's name next
 * to a cancel button. setCheckedOption shows or hides the chip and rewrites the content
 * descriptions screen readers announce; setCancelListener wires the chip's cancel button.
 */
package us.zoom.zmsg.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import us.zoom.prism.button.ZMPrismButton
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.LayoutZmListFilterBarBinding

class MMListFilterBar@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) :
    LinearLayout(context, attrs) {


    private val filterButton: ZMPrismButton

    private val filterOptView: View

    private val optNameText: ZMPrismTextView

    private val optCancelButton: ZMPrismButton

    init {
        val binding = LayoutZmListFilterBarBinding.inflate(LayoutInflater.from(context), this, true)
        filterButton = binding.btnFilter
        filterOptView = binding.viewFilterOpt
        optNameText = binding.tvOptName
        optCancelButton = binding.btnOptCancel
    }

    /**
     * Exposes the filter button so callers can attach its click handling; the bar sets none
     * itself.
     */
    val btnFilter: ZMPrismButton
        get() = filterButton


    fun setCancelListener(listener: OnClickListener) {
        optCancelButton.setOnClickListener(listener)
    }

    /**
     * Null hides the chip and gives the filter button its plain description. A resource shows the
     * chip with that name, makes the cancel button's description include the name, and wraps the
     * filter button's description in the "filters applied" string.
     */
    fun setCheckedOption(@StringRes optNameRes: Int?) {
        if (optNameRes == null) {
            filterOptView.visibility = GONE
            filterButton.contentDescription =
                context.getString(R.string.zm_im_chatlist_filter_description_516881)
        } else {
            filterOptView.visibility = VISIBLE
            val name = context.getString(optNameRes) ?: ""
            optNameText.text = name
            optCancelButton.contentDescription =
                context.getString(R.string.zm_im_chatlist_filter_clear_description_516881, name)
            filterButton.contentDescription = context.getString(
                R.string.zm_pbx_accessibility_filters_applied_822834,
                context.getString(R.string.zm_im_chatlist_filter_description_516881))
        }
    }

}
