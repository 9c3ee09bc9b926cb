/*
 * An icon view whose whole background is either a flat colour or a shape drawable that
 * DrawableUtils builds around a base drawable, oval or not. XML attributes choose the starting
 * look. After that, every public setter ends in setShowColor or in applyBackground, and each call
 * replaces the entire background. The isOval flag is read once from XML and is kept across saved
 * instance state.
 */
package us.zoom.feature.annotate.toolbar.icon

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import androidx.annotation.ColorInt
import androidx.appcompat.content.res.AppCompatResources
import us.zoom.proguard.DrawableUtils
import us.zoom.videomeetings.R

class ShapeIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs) {

    /**
     * isOval can be set only from the iconIsOval attribute or from restored state. It affects only
     * backgrounds built after it is set.
     */
    private var isOval: Boolean = false

    /**
     * The attribute defaults act as sentinels: a colour of 0 means "no colour" and a resource id
     * of -1 means "no drawable". A non-zero colour wins over a base drawable. When attrs is null,
     * no background is applied.
     */
    init {
        var baseDrawableResId = -1
        var bgColor = 0
        var tintColor = 0
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeIconView, 0, 0)
            isOval = typedArray.getBoolean(R.styleable.ShapeIconView_iconIsOval, false)
            baseDrawableResId = typedArray.getResourceId(R.styleable.ShapeIconView_iconBaseDrawable, -1)
            bgColor = typedArray.getColor(R.styleable.ShapeIconView_iconShowColor, Color.TRANSPARENT)
            tintColor = typedArray.getColor(R.styleable.ShapeIconView_iconDefaultBgTint, Color.TRANSPARENT)
            typedArray.recycle()
        }
        if (bgColor != 0) {
            setShowColor(bgColor)
        } else if (baseDrawableResId != -1) {
            setBaseDrawableResAndColor(baseDrawableResId, tintColor)
        }
    }

    /**
     * Color.TRANSPARENT clears the background; any other colour becomes a colour drawable from
     * DrawableUtils.
     */
    fun setShowColor(showColor: Int) {
        val context = context ?: return
        background = if (showColor == Color.TRANSPARENT) {
            null
        } else {
            DrawableUtils.createColorDrawable(context, showColor)
        }
    }

    /**
     * The "default" variants pass Color.TRANSPARENT as the tint and false for changeBase. The tint
     * variants pass true.
     */
    fun setBaseDrawableWithDefault(normalDrawable: Drawable?) {
        applyBackground(normalDrawable, Color.TRANSPARENT, false)
    }

    /**
     * Returns without any change when the view has no context, the same as
     * setBaseDrawableResAndColor.
     */
    fun setBaseDrawableWithDefaultResId(drawResId: Int) {
        applyBackground(loadDrawable(context ?: return, drawResId), Color.TRANSPARENT, false)
    }

    fun setBaseDrawableWithBgTint(drawable: Drawable?, @ColorInt tint: Int) {
        applyBackground(drawable, tint, true)
    }

    fun setBaseDrawableResAndColor(drawResId: Int, @ColorInt color: Int) {
        applyBackground(loadDrawable(context ?: return, drawResId), color, true)
    }

    /**
     * The same as setBaseDrawableResAndColor with a transparent colour, so changeBase is still
     * true here, unlike setBaseDrawableWithDefaultResId.
     */
    fun setBaseDrawableResId(drawResId: Int) {
        setBaseDrawableResAndColor(drawResId, Color.TRANSPARENT)
    }

    fun setBaseDrawableTinted(baseDrawable: Drawable?, @ColorInt defaultBgTint: Int, changeBase: Boolean) {
        applyBackground(baseDrawable, defaultBgTint, changeBase)
    }

    /**
     * All drawable setters funnel through here, so isOval applies the same way whichever setter is
     * used. Without a context, the current background stays as it is.
     */
    private fun applyBackground(baseDrawable: Drawable?, @ColorInt defaultBgTint: Int, changeBase: Boolean) {
        background = DrawableUtils.createShapeDrawable(
            context ?: return,
            baseDrawable,
            defaultBgTint,
            isOval,
            changeBase
        )
    }

    private fun loadDrawable(context: Context, drawResId: Int): Drawable? =
        AppCompatResources.getDrawable(context, drawResId)

    override fun getAccessibilityClassName(): CharSequence {
        return Button::class.java.name
    }

    /**
     * Wraps View's own state in a Bundle under "super_data" and adds isOval next to it.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val data = Bundle()
        data.putParcelable("super_data", super.onSaveInstanceState())
        data.putBoolean(KEY_SAVE_IS_OVAL, isOval)
        return data
    }

    /**
     * Expects the Bundle written by onSaveInstanceState. isOval is restored before the inner state
     * is handed back to View.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        val data = state as Bundle
        val superParcel = data.getParcelable<Parcelable>("super_data")
        isOval = data.getBoolean(KEY_SAVE_IS_OVAL)
        super.onRestoreInstanceState(superParcel)
    }

    companion object {
        private const val KEY_SAVE_IS_OVAL = "SAVE_IS_OVAL"
    }
}
