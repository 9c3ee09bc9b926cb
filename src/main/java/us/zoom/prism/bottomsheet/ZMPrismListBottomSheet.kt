/*
 * A dialog fragment that shows a RecyclerView list inside a bottom sheet, with an optional header
 * view above it and an optional footer view below it. The adapter, header, footer, divider flag
 * and config callbacks are read only when the dialog and view are created. They must be set before
 * that, either by a subclass or through the deprecated Builder. onCreateDialog sets the background
 * and runs the config callbacks. onCreateView inflates the binding. onViewCreated wires up the
 * list and inserts the header and footer into the root layout. onDestroyView releases the binding.
 */
package us.zoom.prism.bottomsheet

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import us.zoom.prism.layout.ZMPrismLinearLayout
import us.zoom.prism.recyclerview.ZMPrismLinearLayoutManager
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.PrismBottomSheetDialog
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmPrismListSheetLayoutBinding

/**
 * A bottom sheet style dialog with a topBar and a recyclerView
 * You can config the topBar and the bottomSheet
 */
open class ZMPrismListBottomSheet : ZMPrismBottomSheetDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView. Outside that window, onViewCreated's
     * binding?.apply does nothing.
     */
    protected var binding: ZmPrismListSheetLayoutBinding? = null
    protected var adapter: RecyclerView.Adapter<*>? = null
    protected var headerView: View? = null
    protected var footerView: View? = null

    protected var showDivider: Boolean = true

    @Deprecated("Use sheetDialogConfig")
    protected var topBarConfig: ((ZMPrismDefaultTopBar) -> Unit)? = null
    protected var sheetConfig: (
        (ZMPrismListBottomSheet, PrismBottomSheetDialog) -> Unit
    )? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ZmPrismListSheetLayoutBinding.inflate(inflater, container, false)
        return binding?.root as View
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding means the fragment keeps no reference to the destroyed view tree
        // after its view is torn down.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            val context = requireContext()
            if (showDivider) {
                // The decoration goes onto the freshly inflated RecyclerView, so each view
                // creation gets exactly one divider decoration.
                recyclerView.addItemDecoration(DividerItemDecoration2(context))
            }
            recyclerView.setClipToOutline(true)

            // With no adapter the RecyclerView gets neither a layout manager nor an adapter, and
            // the list area stays empty.
            adapter?.let {
                val manager = ZMPrismLinearLayoutManager(context)
                recyclerView.layoutManager = manager
                manager.adjustSpace(manager.SpaceAdjuster(it))

                recyclerView.adapter = it
            }

            // Index 0 places the header above the list. Its own layout params are copied into
            // ZMPrismLinearLayout.LayoutParams. With no params, it falls back to full width and
            // wrapped height. As with any addView call, the view must not already have a parent.
            headerView?.run {
                root.addView(
                    this,
                    0,
                    layoutParams?.run {
                        ZMPrismLinearLayout.LayoutParams(this)
                    } ?: ZMPrismLinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            }

            // index -1 appends the footer after all other children
            footerView?.run {
                root.addView(
                    this,
                    -1,
                    layoutParams?.run {
                        ZMPrismLinearLayout.LayoutParams(this)
                    } ?: ZMPrismLinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            }

        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): PrismBottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The background color is applied before the callbacks run, so a sheetConfig callback can
        // still override it.
        dialog.setBackgroundColor(dialog.context.getColor(R.color.background_bg_darker_neutral))
        // The top bar callback runs before sheetConfig, so changes made in sheetConfig take
        // precedence over the top bar callback's.
        topBarConfig?.invoke(dialog.topBar)
        sheetConfig?.invoke(this, dialog)
        return dialog
    }

    @Deprecated("Please directly extend ZMPrismListBottomSheet")
    class Builder {
        private var adapter: RecyclerView.Adapter<*>? = null
        private var headerView: View? = null
        private var footerView: View? = null
        private var showDivider: Boolean = true

        @Deprecated("Use sheetDialogConfig")
        private var topBarConfig: ((ZMPrismDefaultTopBar) -> Unit)? = null

        private var sheetConfig: (
            (ZMPrismListBottomSheet, PrismBottomSheetDialog) -> Unit
        )? = null

        fun setAdapter(adapter: RecyclerView.Adapter<*>?): Builder = apply {
            this.adapter = adapter
        }

        fun setFooterView(view: View?) = apply {
            this.footerView = view
        }

        fun setHeaderView(view: View?) = apply {
            this.headerView = view
        }

        fun setShowDivider(show: Boolean) = apply {
            this.showDivider = show
        }

        @Deprecated("Use setSheetDialogConfig")
        fun setTopBarConfig(config: ((ZMPrismDefaultTopBar) -> Unit)?) = apply {
            this.topBarConfig = config
        }

        fun setSheetConfig(
            config: ((ZMPrismListBottomSheet, PrismBottomSheetDialog) -> Unit)?
        ) = apply {
            this.sheetConfig = config
        }

        /**
         * build copies the builder's values as they are at the time of the call. Setter calls made
         * afterwards do not affect a sheet that has already been built.
         */
        fun build(): ZMPrismListBottomSheet {
            return ZMPrismListBottomSheet().also {
                it.adapter = adapter
                it.headerView = headerView
                it.footerView = footerView
                it.showDivider = showDivider
                it.topBarConfig = topBarConfig
                it.sheetConfig = sheetConfig
            }
        }
    }

    /**
     * Draws a divider above every item except the first, inset by the horizontal padding
     */
    private class DividerItemDecoration2(context: android.content.Context) :
        RecyclerView.ItemDecoration() {
        private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = context.getColor(R.color.border_border_subtle_neutral)
        }
        private val bounds: Rect = Rect()

        private val strokeWidth: Int = context.resources.getDimensionPixelSize(
            R.dimen.dimension_control_stroke_md
        )

        private val horizontalPadding: Int = context.resources.getDimensionPixelSize(
            R.dimen.dimension_list_item_list_item_padding_horizontal_lg
        )

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // The first adapter item gets no offset. Every other item reserves strokeWidth pixels
            // above it, and onDraw paints the line into that space.
            if (parent.getChildAdapterPosition(view) == 0) {
                return
            }
            // The Kotlin indexed-set operator calls Rect.set(left = 0, top = strokeWidth, right =
            // 0, bottom = 0).
            outRect[0, strokeWidth, 0] = 0
        }

        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // Saving and then restoring in finally leaves the canvas state unchanged for later
            // drawing, even if a draw call throws.
            val save = canvas.save()
            try {
                for (i in 0 until parent.childCount) {
                    val childAt = parent.getChildAt(i)

                    val childAdapterPosition = parent.getChildAdapterPosition(childAt)
                    if (childAdapterPosition == 0) {
                        continue
                    }
                    parent.getDecoratedBoundsWithMargins(childAt, bounds)
                    // Worked example: with strokeWidth 2, horizontalPadding 16 and a child whose
                    // decorated top is at 100, the rectangle drawn is (16, 100, parent.width,
                    // 102). Only the left edge is inset, so the line runs to the parent's right
                    // edge.
                    canvas.drawRect(
                        horizontalPadding.toFloat(),
                        bounds.top.toFloat(),
                        parent.width.toFloat(),
                        bounds.top.toFloat() + strokeWidth,
                        paint
                    )
                }
            } finally {
                canvas.restoreToCount(save)
            }
        }
    }
}
