/*
 * Draws a fixed row of square cells with one character per cell, a custom blinking cursor and an
 * accessibility description, replacing normal EditText text rendering. `onMeasure` sizes the row
 * from `itemCount`, `itemSize`, `itemGap` and padding, and `onSizeChanged` centers it through
 * `startX`. `onDraw` then paints each cell's background, then the cursor in the first empty cell,
 * then any character. The caret is kept at the end of the text by the selection, text and focus
 * callbacks. `BlinkRunnable`, posted on the view's own message queue, toggles `cursorOn` every 500
 * ms while the cursor is visible and the view is focused.
 */
package us.zoom.prism.text.textfield

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.text.InputFilter
import android.text.InputType
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import java.util.Locale
import us.zoom.prism.drawable.ZMPrismRoundedDrawable
import us.zoom.prism.text.ZMPrismEditText
import us.zoom.proguard.ColorResolverProvider
import us.zoom.proguard.PinFieldMovementMethod
import us.zoom.videomeetings.R

/**
 * A supplementary view responsible for displaying Prism-styled PIN or verification code.
 *
 * Limitations:
 * - Not support multiline input
 * - Cursor width is not customizable from outside
 *
 */
@SuppressLint("RestrictedApi")
class ZMPrismPinField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.ZMPrismPinFieldStyle
) : ZMPrismEditText(context, attrs, defStyleAttr) {

    companion object {
        private const val BLINK_INTERVAL_MS = 500L
        private val EMPTY_FILTERS = emptyArray<InputFilter>()
    }

    /**
     * One drawable is shared by every cell; `drawItemBackground` resets its bounds before each
     * draw.
     */
    private val itemBackground = ZMPrismRoundedDrawable().apply {
        setColor(
            ColorResolverProvider.getInstance().getColor(context, R.color.fill_fill_contrary_subtler_transparent)
        )
        setCornerRadius(context.resources.getDimension(R.dimen.dimension_control_radius_lg))
    }
    /**
     * Used as both width and height, so every cell is square.
     */
    private val itemSize: Int = context.resources.getDimensionPixelSize(R.dimen.zm_prism_pin_field_item_size)
    private var itemGap: Int = context.resources.getDimensionPixelSize(R.dimen.zm_prism_pin_field_item_gap)

    /**
     * The cursor is a vertical stroked line, so only stroke width and color matter.
     */
    private var cursorPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = context.resources.getDimension(R.dimen.dimension_control_stroke_lg)
        color = ColorResolverProvider.getInstance().getColor(context, R.color.fill_fill_primary)
    }

    /**
     * Indicate whether cursor should be drawn, assigned externally, by default, is true.
     */
    private var cursorVisible = true
    /**
     * Reused by `drawChar` so measuring glyphs allocates nothing per frame.
     */
    private val textBounds = Rect()

    private val blinkRunnable = BlinkRunnable()
    /**
     * Current blink phase; `drawCursor` draws nothing while this is false, and every change goes
     * through `setCursorOn` so a redraw happens only on a real change.
     */
    private var cursorOn: Boolean = false
    private var textHeight: Int = 0
    /**
     * Left edge of cell 0, set in `onSizeChanged` and read by `itemLeft`.
     */
    private var startX: Int = 0

    /**
     * `init` writes this directly and calls `setMaxLength` itself, rather than going through the
     * `itemCount` setter.
     */
    private var itemCountValue: Int = 0

    /**
     * The number of items displayed.
     */
    var itemCount: Int
        get() = itemCountValue
        set(value) {
            itemCountValue = value
            // Keeps the input length filter equal to the cell count, so text can never be longer
            // than the row; a count of 0 rejects all input.
            setMaxLength(value)
            requestLayout()
        }

    /**
     * The listener that gets called when the user has filled in every item.
     */
    var onCompletionListener: OnCompletionListener? = null

    init {
        setTextIsSelectable(false)
        updateTextHeight()

        // Calls the superclass directly, so the platform caret is hidden while the custom
        // `cursorVisible` flag stays true.
        super.setCursorVisible(false)

        // Center alignment makes the x passed to `drawText` the horizontal center of the glyph.
        paint.textAlign = Paint.Align.CENTER

        val a = context.obtainStyledAttributes(
            attrs, R.styleable.ZMPrismPinField, defStyleAttr, 0
        )

        // Falls back to a number keyboard only when the style or layout gives no `inputType`.
        if (!a.hasValue(R.styleable.ZMPrismPinField_android_inputType)) {
            inputType = InputType.TYPE_CLASS_NUMBER
        }

        // With no `prismItemCount` attribute the field has 0 cells.
        itemCountValue = a.getInt(R.styleable.ZMPrismPinField_prismItemCount, 0)

        a.recycle()
        setMaxLength(itemCountValue)
    }

    /**
     * Set maximum text length, characters beyond this length are ignored.
     * @param length
     */
    private fun setMaxLength(length: Int) {
        // The whole filter array is replaced, so any other input filters are dropped; a negative
        // length leaves no filter at all.
        filters = if (length >= 0) {
            arrayOf(InputFilter.LengthFilter(length))
        } else {
            EMPTY_FILTERS
        }
    }

    override fun getDefaultMovementMethod(): MovementMethod {
        return PinFieldMovementMethod.instance
    }

    /**
     * Reports the custom flag, not the platform caret state that `init` turned off.
     */
    override fun isCursorVisible() = cursorVisible

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startBlink()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopBlink()
    }

    override fun onDraw(canvas: Canvas) {
        // Uppercasing with `Locale.ROOT` keeps the result independent of the device locale, e.g.
        // "ab1" is shown as "AB1".
        val txt = text?.toString()?.uppercase(Locale.ROOT) ?: ""
        val len = txt.length

        paint.color = currentTextColor

        // With 6 items, text "12" and focus, cells 0–1 show characters, cell 2 shows the cursor
        // and cells 3–5 show only backgrounds; when the text fills every cell, no cell gets the
        // cursor.
        for (i in 0 until itemCount) {
            val drawCursorOnThisItem = isFocused && len == i

            drawItemBackground(canvas, i)

            if (drawCursorOnThisItem)
                drawCursor(canvas, i)

            if (len > i)
                drawChar(canvas, txt, i)
        }
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            // Gaining focus puts the caret at the end and restarts blinking, so the cursor shows
            // at once.
            moveCursorToEnd()
            updateBlinkState()
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)

        val a11yNodeInfoCompat = AccessibilityNodeInfoCompat.wrap(info)

        // The node text becomes the existing text, if any, then the field description, joined by a
        // comma.
        val charSeqList = mutableListOf<CharSequence>().also {
            if (a11yNodeInfoCompat.text.isNullOrEmpty().not()) {
                it.add(a11yNodeInfoCompat.text)
            }

            it.add(context.getString(R.string.zm_prism_acc_pin_field_description))
        }
        a11yNodeInfoCompat.text = charSeqList.joinToString(",")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, 4 items of 48 px with an 8 px gap and no padding give 4*48 + 3*8 = 216; the
        // coercion stops 0 items from subtracting a gap.
        val desiredWidth = itemCount * itemSize + (itemCount - 1).coerceAtLeast(0) * itemGap +
            paddingLeft + paddingRight
        // The height is one cell plus vertical padding.
        val desiredHeight = itemSize + paddingTop + paddingBottom

        setMeasuredDimension(
            View.resolveSize(desiredWidth, widthMeasureSpec),
            View.resolveSize(desiredHeight, heightMeasureSpec),
        )
    }

    override fun onScreenStateChanged(screenState: Int) {
        super.onScreenStateChanged(screenState)

        when (screenState) {
            SCREEN_STATE_ON -> startBlink()
            // Blinking stops while the screen is off and the cursor is left off.
            SCREEN_STATE_OFF -> stopBlink()
        }
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)

        // Nothing to correct when there is no text.
        val len = text?.length ?: return

        // Any selection that does not end at the text end is collapsed to the end, so input can
        // only append or delete from the end.
        if (selEnd != len) {
            moveCursorToEnd()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val contentWidth = itemCount * itemSize + (itemCount - 1).coerceAtLeast(0) * itemGap
        // Centers the row in the view; if the view is narrower than the row, `startX` is negative
        // and cells overflow on both sides.
        startX = (width - contentWidth) / 2
    }

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // An edit made anywhere but the end moves the caret back to the end.
        if (start != text.length) {
            moveCursorToEnd()
        }

        // Fires after every change that leaves the length equal to `itemCount`, so a change made
        // while the field is full fires again.
        if (text.length == itemCount) {
            onCompletionListener?.onComplete(text)
        }

        // Typing restarts the blink period with the cursor solid.
        updateBlinkState()
    }

    /**
     * Set the current cursor visibility.
     * @param visible
     */
    override fun setCursorVisible(visible: Boolean) {
        // Does nothing when the value is unchanged; hiding the cursor turns it off at once, and
        // `updateBlinkState` then cancels any pending tick.
        if (cursorVisible != visible) {
            cursorVisible = visible
            setCursorOn(visible)
            updateBlinkState()
        }
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        // `textHeight` comes from the paint's font metrics and sets the cursor length, so it must
        // be recomputed when size or typeface changes.
        updateTextHeight()
    }

    override fun setTypeface(typeface: Typeface?, style: Int) {
        super.setTypeface(typeface, style)
        updateTextHeight()
    }

    override fun setTypeface(typeface: Typeface?) {
        super.setTypeface(typeface)
        updateTextHeight()
    }

    /**
     * Move cursor to end.
     */
    private fun moveCursorToEnd() {
        text?.let {
            this.setSelection(it.length)
        }
    }

    private fun updateTextHeight() {
        paint.fontMetricsInt.let {
            // Spans the font's full top-to-bottom extent, not just the current glyphs.
            textHeight = it.bottom - it.top
        }
    }

    /**
     * Draw cursor for the current selected index.
     *
     * @param canvas the canvas on which the text will be drawn
     * @param index item index, starting from 0
     */
    private fun drawCursor(canvas: Canvas, index: Int) {
        if (!cursorOn) return

        val cellLeft = itemLeft(index)
        // The line is centered in the cell, e.g. itemSize 48, paddingTop 0 and textHeight 20 draw
        // it from y 14 to y 34.
        val x = cellLeft + itemSize / 2f
        val yEnd = paddingTop + itemSize / 2f
        val yStart = yEnd - textHeight / 2f
        canvas.drawLine(x, yStart, x, yStart + textHeight, cursorPaint)
    }

    /**
     * Draw background of the given item.
     *
     * @param canvas the canvas on which the background will be drawn
     * @param index item index, starting from 0
     */
    private fun drawItemBackground(canvas: Canvas, index: Int) {
        val left = itemLeft(index)
        itemBackground.setBounds(
            left,
            paddingTop,
            left + itemSize,
            paddingTop + itemSize
        )
        itemBackground.draw(canvas)
    }

    /**
     * Draw text on the given item.
     *
     * @param canvas the canvas on which the background will be drawn
     * @param txt character text
     * @param index item index, starting from 0
     */
    private fun drawChar(canvas: Canvas, txt: String, index: Int) {
        paint.getTextBounds(txt, index, index + 1, textBounds)

        // Glyph bounds are relative to the baseline, so shifting the baseline by their midpoint
        // puts the glyph's visual center on the cell center, e.g. bounds -30..0 give a baseline at
        // center + 15.
        val yCalibration = (textBounds.bottom + textBounds.top) / 2f
        val itemLeft = itemLeft(index)

        canvas.drawText(
            txt,
            index,
            index + 1,
            itemLeft + itemSize / 2f,
            paddingTop + itemSize / 2f - yCalibration,
            paint
        )
    }

    /**
     * Calculate the start x coordinate of the current item.
     *
     * @param index item index, starting from 0
     */
    private fun itemLeft(index: Int): Int = startX + (itemSize + itemGap) * index

    /*
     * Cursor Blink
     */
    private fun startBlink() {
        // Clears the stopped flag first so that the tick posted by `updateBlinkState` is not
        // ignored.
        blinkRunnable.resumeBlinking()
        updateBlinkState()
    }

    private fun stopBlink() {
        blinkRunnable.stopBlinking()
        // The cursor stays hidden until blinking starts again.
        setCursorOn(false)
    }

    private fun shouldBlink() = cursorVisible && isFocused

    private fun updateBlinkState() {
        // Each call restarts the 500 ms period with the cursor on; removing callbacks before
        // posting keeps at most one tick pending.
        if (shouldBlink()) {
            blinkRunnable.resumeBlinking()
            setCursorOn(true)

            removeCallbacks(blinkRunnable)
            postDelayed(blinkRunnable, BLINK_INTERVAL_MS)
        } else {
            removeCallbacks(blinkRunnable)
        }
    }

    private fun setCursorOn(on: Boolean) {
        if (cursorOn != on) {
            cursorOn = on
            invalidate()
        }
    }

    /**
     * Each tick toggles the cursor and reposts itself while `shouldBlink` holds; once it does not,
     * the tick stops reposting and leaves `cursorOn` as it was.
     */
    private inner class BlinkRunnable : Runnable {
        private var detached = false

        fun stopBlinking() {
            // Only the first stop call removes pending ticks; later calls do nothing until
            // `resumeBlinking`.
            if (!detached) {
                removeCallbacks(this)
                detached = true
            }
        }

        fun resumeBlinking() {
            detached = false
        }

        override fun run() {
            // Ignores a tick that was already queued when blinking was stopped.
            if (detached) {
                return
            }
            // Drops any duplicate pending post so that only the one posted below remains.
            removeCallbacks(this)
            if (shouldBlink()) {
                setCursorOn(!cursorOn)
                postDelayed(this, BLINK_INTERVAL_MS)
            }
        }
    }

    /**
     * Listen for when the user has filled in every PIN item.
     */
    fun interface OnCompletionListener {
        /**
         * Called when the user has filled in every PIN item, this will be the PIN text.
         *
         * @param text the PIN text
         */
        fun onComplete(text: CharSequence)
    }
}
