/*
 * A toolbar item that shows an icon and a caption, inflated into the vertical, centred layout
 * supplied by ShareScreenFuncBaseView. Each icon setter sends its drawable through DrawableTinter
 * before showing it. The background behind the icon is either cleared or filled with a colour
 * drawable. Setting a non-empty caption also sets the view's accessibility description.
 */
package us.zoom.feature.annotate.sharescreendrawbar.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import us.zoom.ktx.getString
import us.zoom.proguard.DrawableTinter
import us.zoom.proguard.DrawableUtils
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmLayoutShareScreenFuncBarItemBinding

class ShareScreenDrawSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ShareScreenFuncBaseView(context, attrs, defStyleAttr) {

    private val binding: ZmLayoutShareScreenFuncBarItemBinding =
        ZmLayoutShareScreenFuncBarItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Color.TRANSPARENT removes the icon background instead of building a drawable for it, so a
     * transparent colour leaves no background at all; any other value gets a colour drawable from
     * DrawableUtils.
     */
    fun setShowColor(showColor: Int) {
        val context = context ?: return
        binding.ivIcon.background = if (showColor == Color.TRANSPARENT) {
            null
        } else {
            DrawableUtils.createColorDrawable(context, showColor)
        }
    }

    fun setBaseDrawable(baseDrawable: Drawable?) {
        val drawable = DrawableTinter.tintDrawable(context, baseDrawable)
        binding.ivIcon.setImageDrawable(drawable)
    }

    /**
     * The resource is loaded through AppCompatResources and then goes through the Drawable
     * overload, so it is tinted the same way as a drawable passed in directly.
     */
    fun setBaseDrawable(drawResId: Int) {
        val baseDrawable = loadDrawable(context, drawResId)
        setBaseDrawable(baseDrawable)
    }

    /**
     * An empty caption still replaces the label text, but it leaves the previous
     * contentDescription in place.
     */
    fun setBottomText(text: String) {
        binding.tvBottomName.text = text
        if (text.isNotEmpty()) {
            val contentStr = context.resources.getString(R.string.zm_accessibility_button_99142, text)
            contentDescription = contentStr
        }

    }

    /** Fills the icon's background with the colour [colorRes]. */
    fun setBgRes(colorRes: Int) {
        setShowColor(context.getColor(colorRes))
    }

    /**
     * Resolves the string resource and hands the text to the String overload, so the accessibility
     * description follows the same rule.
     */
    fun setBottomText(resid: Int) {
        setBottomText(getString(resid))
    }

    private fun loadDrawable(context: Context, drawResId: Int): Drawable? =
        AppCompatResources.getDrawable(context, drawResId)
}
