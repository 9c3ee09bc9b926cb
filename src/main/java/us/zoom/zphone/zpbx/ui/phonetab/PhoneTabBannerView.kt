/*
 * Renders a phone-tab banner from a PhoneTabBean. bindBean copies the bean's texts into the
 * inflated layout and hides each optional text view whose value is null; the checkbox is hidden
 * when its text is null or empty. It then caps the content area's height, rebuilds the row of
 * action views and can move accessibility focus to the banner. The checkbox is unchecked on every
 * bind, and isCheckboxChecked reports it only while the checkbox is shown. bindBean can be called
 * repeatedly, and each call replaces the previous actions.
 */
package us.zoom.zphone.zpbx.ui.phonetab

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.math.min
import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.DimensionUtil
import us.zoom.proguard.PhoneTabBean
import us.zoom.proguard.PhoneTabImageAction
import us.zoom.proguard.PhoneTabTextAction
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmPhoneTabBannerBinding

class PhoneTabBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): FrameLayout(context, attrs, defStyle) {
    companion object {
        private const val TAG = "PhoneTabBannerView"
    }
    /**
     * Inflated with attachToParent true, so the banner layout becomes this FrameLayout's child;
     * all later view access goes through this binding.
     */
    private val binding = ZmPhoneTabBannerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * False whenever the checkbox is hidden, even if its checked flag is set, so a bean without
     * checkbox text always reads as unchecked.
     */
    val isCheckboxChecked: Boolean get() = binding.checkbox.visibility == View.VISIBLE && binding.checkbox.isChecked

    fun bindBean(bean: PhoneTabBean) {
        binding.content.text = bean.content
        binding.content.requestLayout()
        // Lets the content scroll inside the height cap set below when its text needs more room.
        binding.content.movementMethod = ScrollingMovementMethod()
        binding.title.visibility = if (bean.title == null) GONE else VISIBLE
        binding.title.text = bean.title ?: ""
        binding.subContent.visibility = if (bean.subContent == null) GONE else VISIBLE
        binding.subContent.text = bean.subContent ?: ""
        // checkbox
        binding.checkbox.isChecked = false
        // Null and empty text both hide the checkbox, unlike the other optional fields, which hide
        // only on null.
        binding.checkbox.visibility = if (bean.checkboxText.isNullOrEmpty()) GONE else VISIBLE
        binding.checkbox.text = bean.checkboxText ?: ""
        // page count
        binding.pageCount.visibility = if (bean.pageCount == null) GONE else VISIBLE
        binding.pageCount.text = bean.pageCount ?: ""

        val contentWidth = binding.content.width
        // Measures against the parent's inner width (measured width minus horizontal padding);
        // without a ViewGroup parent it falls back to the content's current width, which is 0
        // before the first layout.
        val parentWidth = (parent as? ViewGroup)?.let {
            it.measuredWidth - it.paddingLeft - it.paddingRight
        } ?: contentWidth
        // An EXACTLY width with an UNSPECIFIED height gives the height the wrapped text needs at
        // that width.
        binding.content.measure(
            MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        // Caps the height at 100dp. For example, text measuring 400px on a screen where 100dp is
        // 300px gets a 300px box and scrolls, while text measuring 150px keeps 150px.
        binding.content.layoutParams.height = min(binding.content.measuredHeight, DimensionUtil.dpToPx(context, 100f))

        // Cleared first so that binding again does not append duplicate action views.
        binding.actions.removeAllViews()
        bean.actions.forEach {
            // Actions of any other type are skipped without adding a view.
            when (it) {
                is PhoneTabTextAction -> {
                    binding.actions.addView(TextView(context).apply {
                        text = it.text
                        textSize = 14f
                        // The accessibility label comes from a format string with the action text
                        // inserted.
                        contentDescription =
                            resources.getString(R.string.zm_accessibility_button_99142,
                                it.text
                            )
                        val layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                        )
                        // The 36 is passed as pixels, not converted from dp.
                        layoutParams.setMargins(36, 0, 0, 0)
                        this.layoutParams = layoutParams
                        setTextColor(resources.getColor(R.color.zm_v1_blue_B400))
                        setOnClickListener(it.onClickListener)
                    })
                }

                is PhoneTabImageAction -> {
                    binding.actions.addView(ImageView(context).apply {
                        setImageResource(it.imageRes)
                        contentDescription = it.description
                        val layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                        )
                        layoutParams.setMargins(36, 0, 0, 0)
                        this.layoutParams = layoutParams
                        setOnClickListener(it.onClickListener)
                    })
                }
            }
        }
        if (bean.shouldRequestFocus) {
            // Focus goes to the banner's root view, not to a particular action.
            AccessibilityHelper.requestFocus(binding.root)
        }
        // Needed because the content height above was changed by editing its layout params in
        // place, which does not by itself start a new layout pass.
        requestLayout()
    }
}
