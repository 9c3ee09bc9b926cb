/*
 * Lays out color swatches in a six-column grid followed by a circular add button, and tracks which
 * swatch is selected. colorValues is the single source of truth: setColorList, setColorHexList,
 * addColor and removeColor change it, and then rebuildSwatches discards every child view and
 * recreates them from it. The spacing between columns is only known after the first layout, so
 * init posts a rebuild that fills in swatchSpacing; rebuilds that run before it use a spacing of
 * 0. Tapping a swatch moves the stroke and check mark to it, stores selectedColor and calls
 * onColorSelectedListener, while the add button only calls onAddColorBtnClickedListener.
 */
package us.zoom.prism.colorpicker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import kotlin.math.ceil
import us.zoom.prism.layout.ZMPrismGridLayout
import us.zoom.proguard.ColorContrastHelper
import us.zoom.videomeetings.R

class ZMPrismColorGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ZMPrismGridLayout(context, attrs, defStyleAttr) {

    /**
     * ARGB ints in display order; duplicates are allowed and each one gets its own swatch.
     */
    private val colorValues = mutableListOf<Int>()
    /**
     * The swatch that currently carries the check mark; it is set by a click or by a color match
     * during rebuildSwatches.
     */
    private var selectedView: View? = null
    /**
     * Sets the list of colors using hex strings (e.g. "#FF0000")
     */
    fun setColorHexList(hexColors: List<String>) {
        // Color.parseColor throws IllegalArgumentException on an unparsable string, so one bad
        // entry leaves the list unchanged.
        val colors = hexColors.map { hex ->
            Color.parseColor(hex)
        }
        setColorList(colors)
    }
    private val padding =
        resources.getDimensionPixelSize(R.dimen.zm_prism_color_picker_view_padding)
    private val swatchWidth =
        resources.getDimensionPixelSize(R.dimen.zm_prism_color_grid_view_swatch_width)
    /**
     * Stays 0 until the block posted in init runs.
     */
    private var swatchSpacing: Int = 0

    /**
     * Starts as 0, which formats as "#000000" until a swatch is clicked or addColor selects a
     * color.
     */
    var selectedColor: Int = 0
        private set
    var onColorSelectedListener: ((Int) -> Unit)? = null

    var onAddColorBtnClickedListener: (() -> Unit)? = null

    /**
     * Allows user to set the list of colors dynamically
     */
    fun setColorList(colors: List<Int>) {
        colorValues.clear()
        colorValues.addAll(colors)
        rebuildSwatches(swatchSpacing)
    }

    /**
     * Handles Adding new Color to the existing list of colors dynamically
     */
    fun addColor(hexColor: String, isSelected: Boolean = true) {
        val color = hexColor.toColorInt()
        colorValues.add(color)
        // Only the value is set here; the rebuild below draws the check mark on the matching
        // swatch.
        if (isSelected) selectedColor = color
        rebuildSwatches(swatchSpacing)
    }

    /**
     * Handles Removing Color from the existing list of colors dynamically
     */
    fun removeColor(hexColor: String) {
        val color = hexColor.toColorInt()
        // Removes only the first equal entry, so one of two duplicates survives; a color that is
        // not in the list leaves it unchanged, but the grid is still rebuilt.
        colorValues.remove(color)
        rebuildSwatches(swatchSpacing)
    }

    /**
     * Provides the list of colors as hex strings
     */
    fun getColorList(): List<String> =
        colorValues.map { "#%06X".format(it and 0xFFFFFF) }

    /**
     * Returns total number of colors configured
     */
    fun getColorListCount(): Int = colorValues.size

    init {
        columnCount = 6
        // Evaluated once while colorValues is still empty, which gives ceil(1 / 6) = 1; later
        // rebuilds do not recompute it.
        rowCount = ceil((colorValues.size + 1).toDouble() / 6).toInt()

        post {
            // final width is known here
            swatchSpacing = (width - (swatchWidth * 6)) / 5
            rebuildSwatches(swatchSpacing)
        }
    }


    private fun rebuildSwatches(spacingWidth: Int) {
        // Every rebuild creates fresh views, so a stroke set by an earlier click is lost and only
        // the check mark is reapplied below.
        removeAllViews()

        colorValues.forEachIndexed { index, color ->
            val swatch = View(context).apply {
                val params = ViewGroup.MarginLayoutParams(swatchWidth, swatchWidth).apply {
                    // The sixth column (index % 6 == 5) gets no right margin, so each row ends
                    // flush with the grid edge.
                    when ((index % 6)) {
                        5 -> setMargins(0, padding / 2, 0, padding / 2)
                        else -> setMargins(0, padding / 2, spacingWidth, padding / 2)
                    }
                }
                layoutParams = params
            }

            val shape = GradientDrawable().apply {
                this.shape = GradientDrawable.RECTANGLE
                setColor(color)
                cornerRadius =
                    resources.getDimension(R.dimen.zm_prism_color_grid_view_swatch_radius)
            }
            swatch.background = shape

            swatch.setOnClickListener {
                // The previous selection is cleared before this one is marked, so after a click at
                // most one swatch shows the stroke.
                val currentSelected = selectedView?.background as? GradientDrawable
                currentSelected?.setStroke(0, Color.TRANSPARENT)
                selectedView?.foreground = null
                val zoneBorderColor =
                    ContextCompat.getColor(context, R.color.border_border_primary)
                // The stroke width is 2 dp converted to pixels; a density of 3 gives 6 px.
                shape.setStroke(
                    (2 * context.resources.displayMetrics.density).toInt(),
                    zoneBorderColor
                )
                markSelected(swatch, color)
                selectedColor = color
                onColorSelectedListener?.invoke(color)
            }


            // Mark the currently selected color
            if (selectedColor == color) {
                // If several swatches share the selected color, each of them gets the check mark,
                // and selectedView ends on the last one.
                markSelected(swatch, color)
            }

            addView(swatch)
        }

        // Add button
        val addView = View(context).apply {
            // The add button is always the last child, so it follows the final swatch and starts a
            // new row when the swatch count is a multiple of six.
            val params = ViewGroup.MarginLayoutParams(swatchWidth, swatchWidth).apply {
                setMargins(0, padding / 2, 0, padding / 2)
            }
            layoutParams = params
            backgroundTintList =
                ContextCompat.getColorStateList(
                    context,
                    R.color.zm_prism_basic_button_secondary_bg_color
                )

            // The fill of this oval and the tint list set above come from the same
            // secondary-button color resource.
            background = GradientDrawable(). apply {
                shape = GradientDrawable.OVAL
                setColor(ContextCompat.getColor(context, R.color.zm_prism_basic_button_secondary_bg_color))
            }

            // Plus icon inside circle
            foreground = ContextCompat.getDrawable(context, R.drawable.zm_prism_color_picker_icon_add_swatch)?.apply {
                setTint(ContextCompat.getColor(context, R.color.text_text_stronger_neutral))
            }

            foregroundGravity = Gravity.CENTER
            setOnClickListener {
                onAddColorBtnClickedListener?.invoke()
            }
        }

        addView(addView)
    }

    private fun markSelected(view: View, markedColor: Int) {
        val shape = ContextCompat.getDrawable(
            context,
            R.drawable.zm_prism_color_picker_icon_select
        )?.apply {
            // The check icon is black on colors that ColorContrastHelper.isLightColor reports as
            // light and white otherwise, so it stays readable on the swatch.
            val check = if (ColorContrastHelper.isLightColor(markedColor)) Color.BLACK else Color.WHITE
            setTint(check)
        }
        view.foreground = shape

        view.foregroundGravity = Gravity.CENTER

        // Only the view reference is stored here; each caller updates selectedColor itself where
        // needed.
        selectedView = view
    }

}
