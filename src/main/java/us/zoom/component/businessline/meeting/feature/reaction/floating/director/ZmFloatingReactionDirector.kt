package us.zoom.component.businessline.meeting.feature.reaction.floating.director

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import us.zoom.component.businessline.meeting.feature.reaction.floating.view.ZmFloatingReactionItemView
import us.zoom.component.businessline.meeting.feature.reaction.floating.view.ZmFloatingReactionView
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.proguard.CaptionsUtil
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfStatusListener
import us.zoom.proguard.Logger2

/**
 * Runs the floating reactions of [view]: between start and stop, each reaction the engine reports
 * gets an item view at the bottom of [view], showing the emoji and its sender's name, that floats
 * up and fades out, and is removed when it is gone.
 */
class ZmFloatingReactionDirector(private val view: ZmFloatingReactionView) {

    /** What the host app knows of emojis: its emoji pack and its custom emojis. */
    interface CustomReactionHandler {
        fun getEmojiNameByUnicode(unicode: String): String?

        /** The text the emoji pack draws the emoji with, or null when the pack has none for it. */
        fun getEmojiOutputByUnicode(unicode: String): CharSequence?

        fun isEmojiInstalled(): Boolean

        /** Shows the custom emoji [fileID] in [imageView]. */
        fun onDisplayCustomReaction(imageView: ImageView, fileID: String)
    }

    private var customReactionHandler: CustomReactionHandler? = null
    private var running = false
    private val animators = HashMap<ZmFloatingReactionItemView, Animator>()

    private val listener = object : ConfStatusListener {
        override fun OnEmojiReactionReceived(confInstInfo: ConfInstInfo, senderID: Long, emojiContent: String, emojiType: Int) {
            val name = CaptionsUtil.getUser(confInstInfo, senderID)?.let { CaptionsUtil.getDisplayName(it) } ?: ""
            view.post { showReaction(emojiContent, emojiType, name) }
        }
    }

    fun setCustomReactionHandler(handler: CustomReactionHandler?) {
        customReactionHandler = handler
    }

    fun start() {
        if (running) return
        running = true
        ZmMeetingUISink.observe(listener)
    }

    /** Stops listening and removes the reactions still floating. */
    fun stop() {
        if (!running) return
        running = false
        ZmMeetingUISink.unobserve(listener)
        animators.values.toList().forEach { it.cancel() }
    }

    private fun showReaction(content: String, emojiType: Int, name: String) {
        if (!running || content.isEmpty()) return
        Logger2.info(TAG, "showReaction, type=$emojiType")
        val handler = customReactionHandler
        val item = view.createAndAddItemView()
        (item.layoutParams as? FrameLayout.LayoutParams)?.let {
            it.gravity = Gravity.BOTTOM or Gravity.END
            item.layoutParams = it
        }
        if (emojiType == EMOJI_TYPE_CUSTOM && handler != null) {
            item.setCustomContent(name) { handler.onDisplayCustomReaction(it, content) }
        } else {
            // The emoji pack's drawing when it is installed and has the emoji; else the system font's.
            val output = if (handler?.isEmojiInstalled() == true) handler.getEmojiOutputByUnicode(content) else null
            item.setStaticContent(output ?: content, name)
        }
        floatUp(item)
    }

    private fun floatUp(item: ZmFloatingReactionItemView) {
        val rise = view.height * RISE_FRACTION
        val animator = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(item, View.TRANSLATION_Y, 0f, -rise),
                ObjectAnimator.ofFloat(item, View.ALPHA, 1f, 0f),
            )
            duration = FLOAT_DURATION_MS
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animators.remove(item)
                    view.removeItemView(item)
                }
            })
        }
        animators[item] = animator
        animator.start()
    }

    companion object {
        private const val TAG = "ZmFloatingReactionDirector"

        /** The engine's emoji type of a custom emoji: its content is the emoji's file id. */
        const val EMOJI_TYPE_CUSTOM = 1
        const val FLOAT_DURATION_MS = 3000L

        /** How far up the view a reaction floats before it is gone. */
        private const val RISE_FRACTION = 0.8f
    }
}
