/*
 * A floating edit box over an annotation surface: it stays hidden until a view-model request to
 * begin editing shows it at an offset inside bounds supplied by the draw manager's callback. While
 * it is shown, the user can drag it within those bounds. When editing ends, it hides itself and
 * submits its text, style and geometry, scaled to picture units, to that callback. Styling flows
 * through the shared TextMenuConfig: loadMenuInfo seeds it from the callback's menu info, and
 * observers registered in observeTextMenuConfig apply its values to the view. bindLifecycle must
 * be called before any view-model event reaches this instance.
 */
package us.zoom.component.businessline.meeting.feature.annotatetextbox

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Pair
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.belrozo.annotate.protos.AnnotationProtos
import kotlin.math.max
import kotlin.math.min
import us.zoom.feature.annotate.toolbar.textbox.AnnoParagraphAlignment
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.AnnoConstants
import us.zoom.proguard.AnnoDrawManager
import us.zoom.proguard.AnnoTextboxCallback
import us.zoom.proguard.KeyboardUtils
import us.zoom.proguard.Logger
import us.zoom.proguard.TextMenuConfig

internal class AnnoTextBox @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : androidx.appcompat.widget.AppCompatEditText(context, attrs, defStyleAttr), View.OnTouchListener {

	/**
	 * The handlers are extensions on AnnoTextBox, so each observer lambda reaches the instance's
	 * private members; the style handlers ignore null payloads.
	 */
	companion object {
		private const val TAG = "Annotate_AnnoTextBox"

		const val HIDDEN_VISIBILITY: Int = View.GONE

		private fun AnnoTextBox.onSelectTextboxTool(ignored: Void?) {
			Logger.log(TAG, "selectTextboxTool $this")
			// Ending first submits any pending text with the current style before the menu info
			// overwrites the shared config.
			endEditingIfVisible()
			loadMenuInfo()
		}

		private fun AnnoTextBox.onEditModelChanged(bEdit: Boolean?) {
			setEditModel(bEdit!!)
		}

		private fun AnnoTextBox.onColorSelected(color: Int?) {
			// Only the config changes here; the view's color follows through the applyTextColor
			// observer once observeTextMenuConfig has registered it.
			textMenuConfig.color.value = color
		}

		private fun AnnoTextBox.onItalicChanged(italic: Boolean?) {
			italic ?: return
			setItalic(italic)
		}

		private fun AnnoTextBox.onFontSizeChanged(fontSize: Int?) {
			fontSize ?: return
			setTextFontSize(fontSize)
		}

		/**
		 * The pair carries x and y offsets relative to the callback's bounds.
		 */
		private fun AnnoTextBox.onBeginEditingRequested(position: Pair<Int?, Int?>) {
			beginEditing(position.first!!, position.second!!)
		}

		private fun AnnoTextBox.onEndEditingRequested(ignored: Void?) {
			Logger.log(TAG, "annoTextBoxEndEditing $this")
			endEditingIfVisible()
		}

		private fun AnnoTextBox.onBoldChanged(bold: Boolean?) {
			bold ?: return
			setBold(bold)
		}

		private fun AnnoTextBox.applyTextColor(color: Int?) {
			color ?: return
			setTextColor(color)
		}
	}

	/**
	 * Each read fetches the callback from the draw manager singleton, so it always reflects the
	 * callback that is current there.
	 */
	var annoTextboxCallback: AnnoTextboxCallback? = null
		get() = AnnoDrawManager.getInstance().callback

	/**
	 * Filled from the callback bounds in placeInBounds and used by onTouch to clamp dragged
	 * margins.
	 */
	private var dragBounds = Rect()
	/**
	 * Screen-space coordinates from the previous touch event, so each move applies only the delta
	 * since that event.
	 */
	private var lastRawX = 0f
	private var lastRawY = 0f

	val textMenuConfig: TextMenuConfig
	/**
	 * Gates visibility: setTextViewVisible shows the box only while this is true.
	 */
	private var inEditModel: Boolean = false
	/**
	 * The activity whose lifecycle already observes textMenuConfig; repeated beginEditing calls
	 * skip registering duplicate observers for it.
	 */
	private var menuConfigOwner: LifecycleOwner? = null

	init {
		textMenuConfig = TextMenuConfig()
		init(context)
	}

	private fun init(context: Context) {
		clearText()
		typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
		visibility = HIDDEN_VISIBILITY
		isFocusableInTouchMode = true
		setOnTouchListener(this)
	}

	private fun attachToActivity() {
		ActivityUtils.getFragmentActivity(this)?.let {
			textMenuConfig.attach(it)
		}
	}

	private fun clearText() {
		setText("")
	}

	private fun loadMenuInfo() {
		annoTextboxCallback?.menuInfo?.let { menuInfo ->
			textMenuConfig.color.value = menuInfo.color
			val menuInfoSize = menuInfo.size
			// A size not listed in AnnoConstants.TEXTBOX_SIZES falls back to 24; the stored value
			// is later converted by toPixels.
			val fontSize = if (isStandardSize(menuInfoSize)) menuInfoSize else 24
			textMenuConfig.fontSize.value = fontSize
			textMenuConfig.bold.value = menuInfo.bold
			textMenuConfig.italic.value = menuInfo.italic
		}
	}

	private fun endEditingIfVisible() {
		if (visibility == VISIBLE) {
			onEndEditing()
		}
	}

	private fun setBold(bold: Boolean) {
		// Italic is taken from the current typeface, so turning bold on for an italic face yields
		// BOLD_ITALIC.
		val typefaceStyle = when {
			bold && typeface?.isItalic == true -> Typeface.BOLD_ITALIC
			bold -> Typeface.BOLD
			typeface?.isItalic == true -> Typeface.ITALIC
			else -> Typeface.NORMAL
		}
		typeface = Typeface.defaultFromStyle(typefaceStyle)
	}

	private fun setEditModel(bEidt: Boolean) {
		Logger.log(TAG, "setEditModel bEidt=" + bEidt)
		inEditModel = bEidt
		if (!inEditModel) {
			endEditingIfVisible()
		}
	}

	private fun setItalic(italic: Boolean) {
		val isBold = typeface?.isBold == true
		val typefaceStyle = when {
			italic && isBold -> Typeface.BOLD_ITALIC
			italic -> Typeface.ITALIC
			isBold -> Typeface.BOLD
			else -> Typeface.NORMAL
		}
		// The selection is saved because setText below resets it; it is restored only if both ends
		// still lie within the text.
		val selectionStart = selectionStart
		val selectionEnd = selectionEnd
		val text = text
		setTypeface(Typeface.defaultFromStyle(typefaceStyle), typefaceStyle)
		setText(text)
		if (text != null) {
			if (selectionStart >= 0 && selectionStart <= text.length
				&& selectionEnd >= 0 && selectionEnd <= text.length
			) {
				setSelection(selectionStart, selectionEnd)
			} else {
				// place the cursor at the end
				setSelection(text.length)
			}
		}
	}

	private fun setTextFontSize(fontSize: Int) {
		// The size is converted through dip2px and then applied as raw pixels, so it is not scaled
		// a second time.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, toPixels(fontSize).toFloat())
	}

	private fun setTextViewVisible(bVisible: Boolean) {
		// Showing requires both the request and edit mode; the soft keyboard follows the resulting
		// visibility.
		visibility = when {
			bVisible && inEditModel -> VISIBLE
			else -> HIDDEN_VISIBILITY
		}
		if (visibility == VISIBLE) {
			KeyboardUtils.showSoftKeyboard(this)
		} else {
			KeyboardUtils.hideSoftKeyboard(this)
		}
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		Logger.log(TAG, "$this onAttachedToWindow")
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		Logger.log(TAG, "$this onDetachedFromWindow")
	}

	/**
	 * Drags move the box by adding raw-coordinate deltas to its margins. Returning false lets the
	 * EditText handle the same events, e.g. for cursor placement.
	 */
	override fun onTouch(view: View?, event: MotionEvent): Boolean {
		when (event.action) {
			MotionEvent.ACTION_DOWN -> {
				lastRawX = event.rawX
				lastRawY = event.rawY
			}

			MotionEvent.ACTION_MOVE -> {
				val deltaX = event.rawX - lastRawX
				val deltaY = event.rawY - lastRawY
				lastRawX = event.rawX
				lastRawY = event.rawY
				val newLeft = (((layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin
					?: 0) + deltaX).toInt()
				val newTop =
					(((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + deltaY).toInt()

				// keep the box within the drag bounds
				val newRect = dragBounds.run {
					// For example, with bounds left 100 and right 500 and a view width of 150,
					// newLeft 420 clamps to min(420, 350) = 350. If the view is wider than the
					// bounds, the max wins and the box sits at the left edge.
					val left = max(left, min(newLeft, right - width))
					val top = max(top, min(newTop, bottom - height))
					Pair(left, top)
				}

				// update layoutParams
				(layoutParams as ViewGroup.MarginLayoutParams).let { params ->
					params.leftMargin = newRect.first
					params.topMargin = newRect.second
					layoutParams = params
				}
			}
		}
		// let the view process the event as well
		return false
	}

	private fun beginEditing(x: Int, y: Int) {
		Logger.log(TAG, "onBeginEditing x=$x y=$y")
		// If an offset lies outside the bounds, placeInBounds returns early, and the margins keep
		// their previous values.
		setTextViewVisible(true)
		clearText()
		observeTextMenuConfig()
		placeInBounds(x, y)
	}

	private fun isStandardSize(size: Int): Boolean {
		return AnnoConstants.TEXTBOX_SIZES.any { it == size }
	}

	fun bindLifecycle(owner: LifecycleOwner) {
		// If the view model is null, nothing is bound. Each call registers a fresh set of
		// observers on the given owner.
		AnnoDrawManager.getInstance().textBoxViewModel?.let { viewModel ->
			viewModel.bind(owner)
			viewModel.beginEditingData.observe(
				owner, Observer { onBeginEditingRequested(it) }
			)
			viewModel.endEditingData.observe(
				owner, Observer { onEndEditingRequested(it) }
			)
			viewModel.editModelData.observe(
				owner, Observer { onEditModelChanged(it) }
			)
			viewModel.selectToolData.observe(
				owner, Observer { onSelectTextboxTool(it) }
			)
			viewModel.colorData.observe(
				owner, Observer { onColorSelected(it) }
			)
		}
	}

	/**
	 * Empty text is submitted as a one-element array with font size 0. Otherwise, each UTF-16 unit
	 * becomes a short, and geometry is converted from view pixels to picture units.
	 */
	private fun sendTextData() {
		val value = text.toString()
		if (value.isEmpty()) {
			val infoBuilder = AnnotationProtos.AnnoTextDataInfo.newBuilder()
			infoBuilder.setFontSize(0)
			val info = infoBuilder.build()
			val arr = ShortArray(1)
			annoTextboxCallback?.submitText(arr, info)
		} else {
			val chars = value.toCharArray()
			val arr = ShortArray(chars.size) { chars[it].code.toShort() }
			// An unset color falls back to a fixed default.
			val color = textMenuConfig.color.value ?: -59111
			// The config size goes to pixels and then through the callback's conversion; an unset
			// size is sent as 0.
			val fontSize = textMenuConfig.fontSize.value
				?.let(::toPixels)
				?.let { px ->
					val callback = annoTextboxCallback
					if (callback != null) callback.convertFontSize(px) else px
				}
			val bold = textMenuConfig.bold.value
			val italic = textMenuConfig.italic.value
			val lft = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
			val top = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
			// Without layout metrics, nothing is submitted.
			val metrics = annoTextboxCallback?.textLayoutMetrics ?: return

			// actual relative text start position on a certain picture
			val posX = ((lft - metrics.offsetLeft - metrics.offsetRight) / metrics.zoomFactor).toInt()
			val posY = ((top - metrics.offsetTop - metrics.offsetBottom) / metrics.zoomFactor).toInt()

			// A zero zoom is treated as absent, so the size fields below become 0.
			val zoomFactor = metrics
				.run { zoomFactor.takeUnless { it == 0f } }

			// paddingLeft on a certain picture
			val padding = zoomFactor?.let {
				(paddingLeft / it).toInt()
			} ?: 0

			// actual textbox width on a certain picture
			val width = zoomFactor?.let {
				// widen by twice the first line's character count unless the first line is fixed
				val lineEnd = layout?.takeIf { lout ->
					!metrics.isFirstLineFixed && lout.lineCount > 0
				}?.let { lout ->
					lout.getLineEnd(0) - lout.getLineStart(0)
				} ?: 0

				Logger.log(
					TAG,
					"buildTextDataAndCall zoomFactor=%s firstLineCharCount=%s", it, lineEnd
				)
				(this@AnnoTextBox.width / it).toInt() + lineEnd * 2
			} ?: 0

			// actual textbox height on a certain picture
			val height = zoomFactor?.let {
				(this.height / it).toInt()
			} ?: 0

			// Padding is removed from both sides using paddingLeft twice; for example, with width
			// 400, padding 10 and zoom 2, the result is 190.
			val textWidth = zoomFactor?.let {
				((this.width - paddingLeft * 2) / it).toInt()
			} ?: 0

			val textHeight = zoomFactor?.let {
				((this.height - paddingTop * 2) / it).toInt()
			} ?: 0

			// Only the exact Gravity.CENTER or Gravity.END values change the alignment; any other
			// or combined gravity maps to left.
			val paragraphAlignment = toParagraphAlignment(gravity).ordinal
			// A line count of 0 (no layout yet) is sent as 1.
			val lineCount = this.lineCount.takeIf { it > 0 } ?: 1

			val infoBuilder = AnnotationProtos.AnnoTextDataInfo.newBuilder()
			with(infoBuilder) {
				setText(value)
				setPadding(padding)

				setPosX(posX)
				setPosY(posY)
				setWidth(width)
				setHeight(height)
				setTextWidth(textWidth)
				setTextHeight(textHeight)

				setTextAlignment(paragraphAlignment)
				setFontSize(fontSize ?: 0)
				setTextColor(color)
				setLineCount(lineCount)
				setIsBold(bold ?: false)
				setIsItalic(italic ?: false)
				setIsUnderLine(false)
			}

			annoTextboxCallback?.let { callback ->
				callback.submitText(arr, infoBuilder.build())
			}
		}
	}

	private fun observeTextMenuConfig() {
		// The observers are tied to the hosting activity's lifecycle, not to the owner passed to
		// bindLifecycle.
		ActivityUtils.getFragmentActivity(this)?.let { activity ->
			if (activity === menuConfigOwner) return@let
			menuConfigOwner = activity
			with(textMenuConfig) {
				bold.observe(activity) { onBoldChanged(it) }
				italic.observe(activity) { onItalicChanged(it) }
				color.observe(activity) { applyTextColor(it) }
				fontSize.observe(activity) { onFontSizeChanged(it) }
			}
		}
	}

	private fun toPixels(textSize: Int): Int {
		return ActivityUtils.dip2px(textSize.toFloat())
	}

	/**
	 * The x and y offsets are relative to the callback bounds. For example, with a width of 600, x
	 * 550, minWidth 80 and padding 10, the inner width of 50 grows to 100, and left shifts 50
	 * left. An x beyond the width returns before any change; a y beyond the height returns after
	 * maxWidth is already set.
	 */
	private fun placeInBounds(x: Int, y: Int) {
		val bounds = annoTextboxCallback?.bounds ?: return
		dragBounds.set(bounds)

		var left = dragBounds.left + x
		var top = dragBounds.top + y
		if (x > dragBounds.width()) {
			return
		}

		var innerWidth = dragBounds.width() - x
		val minInnerWidth = minWidth + paddingLeft * 2

		// ensure minimum width of textbox
		if (innerWidth < minInnerWidth) {
			// may exceed right bound
			left -= minInnerWidth - innerWidth
			innerWidth = minInnerWidth
		}

		// This caps growth at the space remaining to the right edge, or at the minimum width.
		maxWidth = innerWidth

		if (y > dragBounds.height()) {
			return
		}

		var innerHeight = dragBounds.height() - y
		val minInnerHeight = minHeight + paddingTop * 2

		// ensure minimum height of textbox
		if (innerHeight < minInnerHeight) {
			// may exceed bottom bound
			top -= minInnerHeight - innerHeight
			innerHeight = minInnerHeight
		}

		maxHeight = innerHeight

		(layoutParams as ViewGroup.MarginLayoutParams)
			.apply {
				leftMargin = left
				topMargin = top
			}
			.let(::setLayoutParams)
	}

	private fun onEndEditing() {
		Logger.log(TAG, "onEndEditing this=" + this + " inEditModel:" + inEditModel)
		// The box is hidden (dropping the keyboard) before submitting, and the config is attached
		// to the activity afterward.
		setTextViewVisible(false)
		sendTextData()
		attachToActivity()
	}

	/**
	 * Gravity is compared by whole value.
	 */
	private fun toParagraphAlignment(wAlignment: Int): AnnoParagraphAlignment {
		var align: AnnoParagraphAlignment = AnnoParagraphAlignment.ANNO_PARAGRAPH_ALIGNMENT_LEFT
		if (wAlignment == (Gravity.CENTER)) {
			align = AnnoParagraphAlignment.ANNO_PARAGRAPH_ALIGNMENT_CENTER
		} else if (wAlignment == Gravity.END) {
			align = AnnoParagraphAlignment.ANNO_PARAGRAPH_ALIGNMENT_RIGHT
		}
		return align
	}
}
