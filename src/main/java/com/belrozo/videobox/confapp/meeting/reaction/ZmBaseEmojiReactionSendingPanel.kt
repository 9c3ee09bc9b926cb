package com.belrozo.videobox.confapp.meeting.reaction

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import us.zoom.proguard.HandRaiseManager
import us.zoom.proguard.MeetingReactionHelper
import us.zoom.proguard.ReactionIconMapper

/**
 * The row of reactions (thumbs up, heart, tada) and the raise-hand button: a tap sends the reaction, or raises or
 * lowers my hand, through the engine and tells the listener.
 */
open class ZmBaseEmojiReactionSendingPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    fun interface Listener {
        fun onReactionSent()
    }

    private var listener: Listener? = null
    private val handButton = Button(context)
    private val reactionButtons = REACTIONS.map { type ->
        Button(context).apply {
            text = ReactionIconMapper.getEmoji(type)
            setOnClickListener {
                MeetingReactionHelper.sendReaction(type, MeetingReactionHelper.getSkinTone())
                listener?.onReactionSent()
            }
        }
    }

    init {
        orientation = HORIZONTAL
        reactionButtons.forEach { addView(it) }
        handButton.setOnClickListener {
            HandRaiseManager.setRaised(!HandRaiseManager.isRaised())
            listener?.onReactionSent()
        }
        addView(handButton)
        updateCurrentStatus()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** The reactions show while the host allows them in my instance. */
    fun refreshBtnVisibility() {
        val allowed = MeetingReactionHelper.isReactionAllowed(us.zoom.proguard.CaptionsUtil.getDefaultConfInst() ?: return)
        reactionButtons.forEach { it.visibility = if (allowed) VISIBLE else GONE }
    }

    /** The hand button says what a tap does: raise or lower my hand. */
    fun updateCurrentStatus() {
        handButton.text = context.getString(
            if (HandRaiseManager.isRaised()) us.zoom.videomeetings.R.string.zm_btn_lower_hand else us.zoom.videomeetings.R.string.zm_btn_raise_hand)
    }

    private companion object {
        val REACTIONS = listOf(2, 3, 6)
    }
}

/** The reactions panel of the meeting's More sheet. */
class ZmEmojiReactionSendingPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ZmBaseEmojiReactionSendingPanel(context, attrs)
