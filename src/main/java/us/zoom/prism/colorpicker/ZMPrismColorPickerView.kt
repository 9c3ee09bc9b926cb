/*
 * Combines a swatch grid, a hue slider and a saturation/brightness gradient into one picker that
 * switches between two panels. The grid panel is shown first. Its add button hides the grid and
 * shows the gradient panel, where slider changes reach the gradient view through setHue, and the
 * gradient's thumb callback updates the preview swatch, the hex text and currentColor. Add reports
 * currentColor as a "#RRGGBB" string, Cancel reports only the click, and both return to the grid
 * panel. The public add, remove and list methods delegate to the grid, and grid taps are forwarded
 * to onGridColorSelectedListener as hex strings.
 */
package us.zoom.prism.colorpicker

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import us.zoom.prism.button.ZMPrismButton
import us.zoom.prism.layout.ZMPrismLinearLayout
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmPrismColorPickerLayoutBinding

class ZMPrismColorPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ZMPrismLinearLayout(context, attrs, defStyleAttr) {

    private var title: String? = null
    private var cancelButtonText: String? = null
    private var addButtonText: String? = null
    /**
     * The last color reported by the gradient thumb; it stays 0 until the gradient view reports
     * one, so pressing Add before that reports "#000000".
     */
    private var currentColor: Int = 0
    private var titleView: ZMPrismTextView? = null
    private var gradientView: ZMPrismColorGradientView? = null
    private var sliderView: ZmPrismColorSliderView? = null
    private var gridView: ZMPrismColorGridView? = null
    private var previewSwatch: View? = null
    private var hexDisplay: ZMPrismTextView? = null
    private var cancelButton: ZMPrismButton? = null
    private var addButton: ZMPrismButton? = null
    private var gradientLayout: ZMPrismLinearLayout? = null

    /**
     * Callback when a new color is added
     */
    private var onColorAddedListener: ((String) -> Unit)? = null

    /**
     * Callback when the cancel button is clicked
     */
    private var onCancelButtonClickedListener: (() -> Unit)? = null

    /**
     * Callback when user selects a color from grid
     */
    private var onGridColorSelectedListener: ((String) -> Unit)? = null

    /**
     * Allows user to add a new Color dynamically to the color Grid
     */
    @JvmOverloads
    fun addColor(hexColor: String, isSelected: Boolean = true) {
        gridView?.addColor(hexColor, isSelected)
    }

    /**
     * Allows user to Remove a Color dynamically to the color Grid
     */
    fun removeColor(hexColor: String) {
        gridView?.removeColor(hexColor)
    }

    /**
     * Returns update List of Color code
     */
    fun getColorList(): List<String> = gridView?.getColorList().orEmpty()

    /**
     * Returns the number of colors in the grid
     */
    fun getColorListCount(): Int = gridView?.getColorListCount() ?: 0

    /**
     * Returns Selected Color code
     */
    fun getSelectedColor(): String = gridView?.selectedColor?.let { int ->
        "#%06X".format(int and 0xFFFFFF)
    } ?: "#FAFAFA"

    /**
     * Allows user to set the list of colors dynamically
     */
    fun setColorList(colorList: List<String>) {
        gridView?.setColorHexList(colorList)
    }

    init {
        // Inflating with attachToRoot set to true adds the layout's views as children of this
        // LinearLayout.
        val binding = ZmPrismColorPickerLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        titleView = binding.zmPrismColorPickerTitle
        gradientView = binding.zmPrismColorGradientView
        sliderView = binding.zmPrismColorSliderView
        gridView = binding.zmPrismColorGridView
        previewSwatch = binding.zmPrismColorPreviewSwatch
        cancelButton = binding.zmPrismColorPickerCancelButton
        addButton = binding.zmPrismColorPickerAddButton
        gradientLayout = binding.zmPrismColorGradientLayout
        hexDisplay = binding.zmPrismHexDisplay
        // These fields are still null during init, so the texts stay empty until the setters below
        // run; each setter updates both the field and the view.
        cancelButton?.text = cancelButtonText
        addButton?.text = addButtonText
        titleView?.text = title
        // While hidden, the gradient view has no size and its dispatchColorChange returns early;
        // once the panel is shown, the view is laid out, onSizeChanged fires, and the first thumb
        // color reaches updatePreview.
        gradientLayout!!.visibility = GONE
        gridView!!.onAddColorBtnClickedListener = {
            showGradientPanel()
        }

        gridView!!.onColorSelectedListener = { color ->
            notifyGridColorSelected(color)
        }

        // This callback is the only path that changes currentColor and the preview.
        gradientView!!.onThumbColorChangeListener = { color ->
            updatePreview(color)
        }

        sliderView!!.setOnHueChangeListener { hue ->
            onHueChanged(hue)
        }
        cancelButton?.setOnClickListener {
            onCancelClicked()
        }
        addButton?.setOnClickListener {
            onAddClicked()
        }
    }

    private fun showGradientPanel() {
        gradientLayout!!.visibility = VISIBLE
        gridView!!.visibility = GONE
    }

    private fun notifyGridColorSelected(color: Int) {
        // Masking with 0xFFFFFF drops the alpha, so 0xFF3366CC becomes "#3366CC".
        val hex = "#%06X".format(color and 0xFFFFFF)
        onGridColorSelectedListener?.invoke(hex)
    }

    private fun onHueChanged(value: Float) {
        gradientView!!.setHue(value)
    }

    private fun onCancelClicked() {
        // The listener runs before the panels switch back, and currentColor is kept for the next
        // time the gradient panel opens.
        onCancelButtonClickedListener?.invoke()
        gradientLayout!!.visibility = GONE
        gridView!!.visibility = VISIBLE
    }

    private fun onAddClicked() {
        // The color is only reported here; the grid gains it only if the listener calls addColor.
        onColorAddedListener?.invoke("#%06X".format(currentColor and 0xFFFFFF))

        gradientLayout!!.visibility = GONE
        gridView!!.visibility = VISIBLE
    }

    private fun updatePreview(color: Int) {
        currentColor = color
        hexDisplay?.text =
            "#%06X".format(color and 0xFFFFFF)

        // A new drawable is built on every thumb change instead of recoloring the existing
        // background.
        previewSwatch?.let { swatch ->
            val shape = GradientDrawable().apply {
                this.shape = GradientDrawable.RECTANGLE
                setColor(currentColor)
                cornerRadius =
                    resources.getDimension(R.dimen.zm_prism_color_grid_view_swatch_radius)
            }
            swatch.background = shape
        }
    }

    fun setAddButtonText(text: String) {
        addButtonText = text
        addButton?.text = text
    }

    fun setCanCelButtonText(text: String) {
        cancelButtonText = text
        cancelButton?.text = text
    }

    fun setColorPickerTitle(title: String) {
        this.title = title
        titleView?.text = title
    }

    fun setOnColorAddedListener(listener: (String) -> Unit) {
        onColorAddedListener = listener
    }

    fun setOnGridColorSelectedListener(listener: (String) -> Unit) {
        onGridColorSelectedListener = listener
    }

    fun setOnCancelButtonClickedListener(listener: () -> Unit) {
        onCancelButtonClickedListener = listener
    }
}
