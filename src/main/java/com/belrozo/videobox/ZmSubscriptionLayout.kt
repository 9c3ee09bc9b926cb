/*
 * Builds a rounded subscription banner: the constructor either styles the view at once or, if it
 * has not yet been laid out, waits for its first layout change and then does the same work once.
 * That work installs a GradientBackgroundDrawable as the background. It sets the button label and
 * a spanned description according to BillingHelper.isFreeTrialAvailable(). It then builds the
 * layout's contentDescription from the texts of all TextView descendants. The drawable paints a
 * white rounded rectangle and then a diagonal gradient over it, with colors picked by
 * ActivityUtils.isDarkMode().
 */
package com.belrozo.videobox

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.view.descendants
import com.belrozo.videobox.billing.BillingHelper
import us.zoom.prism.layout.ZMPrismLinearLayout
import us.zoom.proguard.ActivityUtils
import us.zoom.videomeetings.R

class ZmSubscriptionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ZMPrismConstraintLayoutStyle,
    defStyleRes: Int = 0
) : ZMPrismLinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        /**
         * RoundRectShape expects eight radii, an x and y pair for each of the four corners.
         */
        private const val CORNER_COUNT = 8
    }

    init {
        // The styling runs now only if a layout pass has finished and none is pending; otherwise
        // the else branch defers it to the first layout change.
        if (isLaidOut && !isLayoutRequested) {
            // 已经布局，直接执行
            setCustomGradientBackground(this)
            findViewById<TextView>(R.id.btnSubscription)?.text = context.getString(
                if (BillingHelper.isFreeTrialAvailable()) {
                    R.string.zm_subscription_setting_free_trail_975379
                } else {
                    R.string.zm_subscription_setting_upgrade_now_975379
                }
            )
            findViewById<TextView>(R.id.txtSubscription)?.let { textView ->
                val details: String = if (BillingHelper.isFreeTrialAvailable()) {
                    context.getString(R.string.zm_im_user_profile_subscription_free_trial_975379)
                } else {
                    context.getString(R.string.zm_im_user_profile_subscription_upgrade_975379)
                }
                val link: String = if (BillingHelper.isFreeTrialAvailable()) {
                    context.getString(R.string.zm_im_user_profile_subscription_free_trial_link_975379)
                } else {
                    context.getString(R.string.zm_im_user_profile_subscription_upgrade_link_975379)
                }
                // The link is treated as the tail of details, so the span covers the last
                // link.length characters; e.g. details of 40 chars and a link of 10 give the range
                // 30 to 40. The link must be no longer than details, because setSpan rejects a
                // negative start.
                val start = details.length - link.length
                val end = details.length

                val spannable = SpannableString(details)

                // In dark mode the link range is underlined; otherwise it is colored, never both.
                if (ActivityUtils.isDarkMode()) {
                    val background = UnderlineSpan()
                    spannable.setSpan(background, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    val color = ForegroundColorSpan(Color.parseColor("#2057B1"))
                    spannable.setSpan(color, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                textView.text = spannable
                // 添加角色描述，角色为button
                val descriptions = descendants
                    .filterIsInstance<TextView>()
                    .map { it.text }
                    .joinToString(separator = ",") + ", " + context.getString(R.string.zm_prism_acc_role_button)
                // The description is built after both texts are set, so it holds the new strings;
                // e.g. descendant texts "A" and "B" give "A,B, " followed by the role string.
                contentDescription = descriptions

            }
        } else {
            // 未布局，注册监听器
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes the deferred styling run only once; later
                    // layouts keep what was set.
                    v.removeOnLayoutChangeListener(this)
                    // 布局完成后执行
                    setCustomGradientBackground(this@ZmSubscriptionLayout)
                    // These are the same label, span and description steps as the immediate
                    // branch. Inside the listener, plain this is the listener, which is why the
                    // background call names this@ZmSubscriptionLayout.
                    findViewById<TextView>(R.id.btnSubscription)?.text = context.getString(
                        if (BillingHelper.isFreeTrialAvailable()) {
                            R.string.zm_subscription_setting_free_trail_975379
                        } else {
                            R.string.zm_subscription_setting_upgrade_now_975379
                        }
                    )
                    findViewById<TextView>(R.id.txtSubscription)?.let { textView ->
                        val details: String = if (BillingHelper.isFreeTrialAvailable()) {
                            context.getString(R.string.zm_im_user_profile_subscription_free_trial_975379)
                        } else {
                            context.getString(R.string.zm_im_user_profile_subscription_upgrade_975379)
                        }
                        val link: String = if (BillingHelper.isFreeTrialAvailable()) {
                            context.getString(R.string.zm_im_user_profile_subscription_free_trial_link_975379)
                        } else {
                            context.getString(R.string.zm_im_user_profile_subscription_upgrade_link_975379)
                        }
                        val start = details.length - link.length
                        val end = details.length

                        val spannable = SpannableString(details)

                        if (ActivityUtils.isDarkMode()) {
                            val background = UnderlineSpan()
                            spannable.setSpan(background, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        } else {
                            val color = ForegroundColorSpan(Color.parseColor("#2057B1"))
                            spannable.setSpan(color, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }

                        textView.text = spannable
                        // 添加角色描述，角色为button
                        val descriptions = descendants
                            .filterIsInstance<TextView>()
                            .map { it.text }
                            .joinToString(separator = ",") + ", " + context.getString(R.string.zm_prism_acc_role_button)
                        contentDescription = descriptions

                    }
                }
            })
        }
    }

    /**
     * The radius is 16 dp in pixels; e.g. a density of 2.0 gives 32 px for all eight radii. The
     * same value goes to the drawable, so its gradient pass matches the shape's corners.
     */
    private fun setCustomGradientBackground(view: View) {
        val radius = view.resources.displayMetrics.density * 16
        val radii = FloatArray(CORNER_COUNT) { radius }
        val shape = RoundRectShape(radii, null, null)
        val drawable = GradientBackgroundDrawable(shape, radius)
        view.background = drawable
    }

    /**
     * Draws in two passes on the ShapeDrawable's own paint: a white fill of the rounded shape,
     * then a gradient rounded rectangle over the same bounds and radius.
     */
    class GradientBackgroundDrawable(shape: RoundRectShape, private val radius: Float) : ShapeDrawable(shape) {
        override fun draw(canvas: Canvas) {
            val paint = paint
            val width = bounds.width().toFloat()
            val height = bounds.height().toFloat()

            // 渐变方向 25°
            val angle = 25.0
            // cos and sin of 25 degrees are scaled by width and height separately, so the
            // on-screen angle depends on the aspect ratio; e.g. 300 by 100 px gives an end point
            // near (271.9, 42.3).
            val dx = (Math.cos(Math.toRadians(angle)) * width).toFloat()
            val dy = (Math.sin(Math.toRadians(angle)) * height).toFloat()

            // 先填充白底（保证圆角内不透明）
            paint.shader = null
            // The shader is cleared first because the shared paint still holds the gradient from
            // the previous draw; without this, the base fill would use that gradient instead of
            // white.
            paint.color = Color.WHITE
            super.draw(canvas) // 使用 ShapeDrawable 自带的圆角路径

            // 再填充渐变（仍在同一圆角路径内）
            val endColorList = if (ActivityUtils.isDarkMode()) {
                // The colors are chosen on every draw, so a dark-mode change shows on the next
                // redraw.
                intArrayOf(
                    Color.parseColor("#0C60C8"),
                    Color.parseColor("#9C306AE2"),
                    Color.parseColor("#9053C2")
                )
            } else {
                intArrayOf(
                    Color.parseColor("#1F0E72ED"),
                    Color.parseColor("#1F9053C2"),
                    Color.parseColor("#AACDF8")
                )
            }
            // The gradient runs from (0,0) in canvas coordinates to (dx, dy), with the three
            // colors at stops 0, 0.5 and 1; CLAMP extends the end colors across the rest of the
            // bounds.
            paint.shader = LinearGradient(
                0f, 0f, dx, dy,
                endColorList,
                floatArrayOf(0f, 0.5f, 1f), // 添加stop位置控制渐变分布
                Shader.TileMode.CLAMP
            )

            // 使用圆角矩形路径，确保圆角一致
            canvas.drawRoundRect(
                bounds.left.toFloat(),
                bounds.top.toFloat(),
                bounds.right.toFloat(),
                bounds.bottom.toFloat(),
                radius,
                radius,
                paint
            )
        }
    }

}
