package us.zoom.proguard

import android.content.Context

/** The reactions of the toolbar's reaction menu: the ones the app draws; a choice is sent to the meeting. */
class ReactionController(private val sdk: MeetingSdk, private val context: Context) {

    /** Each reaction's type (its index), in the order the menu shows them. */
    fun types(): List<Int> = (0 until ReactionIconMapper.count()).toList()

    fun iconRes(type: Int): Int = ReactionIconMapper.getDrawableResId(type) ?: 0

    /** Sends the reaction of that type, as its emoji. */
    fun send(type: Int) {
        ReactionIconMapper.getEmoji(type)?.let { MeetingReactionHelper.sendTextReaction(it) }
    }
}
