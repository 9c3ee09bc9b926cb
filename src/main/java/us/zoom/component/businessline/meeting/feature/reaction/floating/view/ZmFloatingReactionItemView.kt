/*
 * Displays one floating reaction bubble: a reaction area showing one content kind (a looping
 * Lottie animation, emoji text, or an image filled by the host) above an optional name label. Each
 * content setter first calls clearContent to hide all three kinds, then shows one and sets the
 * name. This means reusing the view for another reaction leaves no earlier content visible. The
 * animation is loaded by setAnimContent but only runs after playAnimation, and detaching from the
 * window cancels it and hides everything.
 */
package us.zoom.component.businessline.meeting.feature.reaction.floating.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.belrozo.videobox.view.EmojiTextView
import us.zoom.proguard.Logger2
import us.zoom.videomeetings.R

public open class ZmFloatingReactionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "ZmFloatingReactionItemView"
        /**
         * Given to the TextView textSize setter, which reads the value in scaled pixels.
         */
        private const val EMOJI_TEXT_SIZE_SP = 40f
    }

    private var itemName: TextView? = null

    //reaction panel

    /** 使用Emoji时，存放TextView的FrameLayout容器 */
    private var textReactionContainer: FrameLayout? = null
    /**
     * Reused across setStaticContent calls. It is taken from the container's first child when one
     * exists, otherwise supplied by getEmojiTextView.
     */
    private var textReaction: EmojiTextView? = null

    /** 自定义内容，用ImageView加载 */
    private var customReaction: ImageView? = null

    /** 动画内容，用LottieAnimationView加载 */
    private var animReaction: LottieAnimationView? = null

    private var panelReaction: View? = null
    /**
     * Outer panel toggled by setItemName together with the inner label, from whether the name is
     * empty.
     */
    private var panelName: View? = null

    init {
        initView()
    }

    /**
     * Inflates with this view as parent and attachToRoot true, so rootView is this view and the
     * lookups search its new children. textReaction is not looked up here; it is filled lazily in
     * setStaticContent.
     */
    private fun initView() {
        Logger2.info(TAG, "initView called, this=$this")
        val rootView: View =
            LayoutInflater.from(context).inflate(R.layout.zm_view_floating_reaction_item, this, true)
        panelReaction = rootView.findViewById(R.id.panel_reaction)
        panelName = rootView.findViewById(R.id.panel_name)
        animReaction = rootView.findViewById(R.id.anim_reaction)
        textReactionContainer = rootView.findViewById(R.id.text_reaction_container)
        customReaction = rootView.findViewById(R.id.custom_reaction)
        itemName = rootView.findViewById(R.id.item_name)
    }

    /**
     * Cancelling the Lottie animation and dropping its hardware layer keeps a hidden view from
     * still running or holding a layer.
     */
    private fun clearContent() {
        animReaction?.apply {
            cancelAnimation()
            // 清除硬件加速层
            setLayerType(View.LAYER_TYPE_NONE, null)
            visibility = GONE
        }
        textReactionContainer?.apply {
            visibility = GONE
        }
        customReaction?.apply {
            visibility = GONE
        }
        itemName?.visibility = GONE
    }

    /**
     * An empty name hides both the name panel and the label; for example "" gives GONE for both
     * and "A" gives VISIBLE for both.
     */
    private fun setItemName(name: String) {
        panelName?.visibility = if (name.isEmpty()) View.GONE else View.VISIBLE
        itemName?.apply {
            visibility = if (name.isNotEmpty()) View.VISIBLE else View.GONE
            itemName?.text = name
        }
    }

    /**
     * 通过动画呈现内容，使用LottieAnimationView容器。
     * 使用硬件加速，循环播放。
     */
    fun setAnimContent(resID: Int, name: String) {
        // The animation is loaded and set to repeat forever here but not started; callers use
        // playAnimation when it should run.
        clearContent()
        animReaction?.apply {
            visibility = VISIBLE
            setAnimation(resID)
            repeatCount = Animation.INFINITE
            // 使用硬件加速展示动画
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
        setItemName(name)
    }

    /**
     * 静态呈现内容，使用TextView容器。
     */
    fun setStaticContent(unicode: CharSequence, name: String) {
        clearContent()
        textReactionContainer?.apply {
            visibility = VISIBLE
            // Reuses the emoji view already in the container; if that child is not an
            // EmojiTextView, the cast yields null and no text is set.
            if (childCount > 0) {
                textReaction = getChildAt(0) as? EmojiTextView
            } else {
                // With the default getEmojiTextView returning null, nothing is created and the
                // container stays empty, so static emoji content needs a subclass override.
                textReaction = getEmojiTextView(context)?.apply {
                    // Emoji的大小
                    textSize = EMOJI_TEXT_SIZE_SP
                    // 无障碍功能时读屏，忽略本控件
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    // 文字居中
                    gravity = Gravity.CENTER
                    // Clears the container and adds the new emoji view filling it, so later calls
                    // find it at child index 0.
                    removeAllViews()
                    addView(
                        this,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
            }
            textReaction?.text = unicode
        }
        setItemName(name)
    }

    /**
     * 自定义内容，由宿主通过回调呈现，用ImageView加载。
     */
    fun setCustomContent(name: String, onContentDone: (ImageView) -> Unit) {
        clearContent()
        customReaction?.apply {
            visibility = VISIBLE
            // The callback runs synchronously after the image is made visible and must load the
            // content into it itself.
            onContentDone(this)
        }
        setItemName(name)
    }

    /** 由子类提供用于展示Emoji的TextView，默认返回null。 */
    protected open fun getEmojiTextView(context: Context): EmojiTextView? {
        return null
    }

    fun playAnimation() {
        animReaction?.playAnimation()
    }

    fun cancelAnimation() {
        animReaction?.cancelAnimation()
    }

    /**
     * After detach the content is hidden, so a re-attached item shows nothing until a content
     * setter is called again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimation()
        clearContent()
    }
}
