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
}
