package us.zoom.proguard

import us.zoom.videomeetings.R

/**
 * The webinar reactions the app draws: each has a type (its index here), the emoji the engine sends
 * for it, and the drawable shown for it.
 */
object ReactionIconMapper {

    private val emojis = listOf(
        "\uD83D\uDC4F" to R.drawable.zm_webinar_reaction_clap,
        "\uD83D\uDC4D" to R.drawable.zm_webinar_reaction_thumbs_up,
        "\u2764\uFE0F" to R.drawable.zm_webinar_reaction_heart,
        "\uD83D\uDE02" to R.drawable.zm_webinar_reaction_joy,
        "\uD83D\uDE2E" to R.drawable.zm_webinar_reaction_open_mouth,
        "\uD83C\uDF89" to R.drawable.zm_webinar_reaction_tada,
    )

    /** The type of the reaction sent as [content], or -1 when the app has no icon for it. */
    @JvmStatic
    fun getType(content: String): Int = emojis.indexOfFirst { it.first == content }

    @JvmStatic
    fun getDrawableResId(type: Int): Int? = emojis.getOrNull(type)?.second

    /** The thumbs-up in each skin tone: the default, then light to dark. */
    private val thumbsUp = listOf(
        R.drawable.reaction_1f44d, R.drawable.reaction_1f44d_1f3fb, R.drawable.reaction_1f44d_1f3fc,
        R.drawable.reaction_1f44d_1f3fd, R.drawable.reaction_1f44d_1f3fe, R.drawable.reaction_1f44d_1f3ff,
    )

    @JvmStatic
    fun getThumbUpIcon(skinTone: Int): Int = thumbsUp.getOrElse(skinTone) { thumbsUp[0] }

    /** My reactions' skin tone. */
    @JvmStatic
    fun getSkinTone(): Int = MeetingReactionHelper.getSkinTone()

    /** How many hands are raised in the meeting. */
    @JvmStatic
    fun getRaisedHandCount(): Int = MeetingReactionHelper.getRaisedHandCount()

    /** The emoji a reaction type sends. */
    @JvmStatic
    fun getEmoji(type: Int): String? = emojis.getOrNull(type)?.first

    /** The number of reactions the app draws. */
    @JvmStatic
    fun count(): Int = emojis.size
}
