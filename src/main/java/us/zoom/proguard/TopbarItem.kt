package us.zoom.proguard

import androidx.annotation.DrawableRes

/** One button of the meeting's top bar; [menu] is set while the menu it opened is shown. */
data class TopbarItem(
    val tag: String,
    val onClickAction: () -> Unit,
    @DrawableRes val image: Int,
    val enabled: Boolean,
    val accessibilityDescription: String? = null,
    val accessibilitySelectedDescription: String? = null,
    val menu: TopbarMenu? = null,
)

/** What the top bar shows: the meeting's title, its left and right buttons, and the meeting info menu. */
data class TopbarUiState(
    val title: String? = null,
    val subtitle: String? = null,
    val titleEnabled: Boolean = false,
    val leftItems: List<TopbarItem> = emptyList(),
    val rightItems: List<TopbarItem> = emptyList(),
    val menu: TopbarMenu? = null,
)

/** Events of the top bar for the screen that hosts it. */
sealed class TopbarEvent {
    /** The user asked to minimize the meeting. */
    class Minimize : TopbarEvent()
}

/**
 * The host's part in the top bar's clicks: it may block a click (the is...Blocked checks) and
 * carries out the ones that open its own pages.
 */
interface TopbarClickListener {
    fun isAicBlocked(): Boolean = false

    fun isMeetingTitleBlocked(): Boolean = false

    fun isMinimizeBlocked(): Boolean = false

    fun onRoomOptionClick() {}

    fun onSoundOutputClick() {}

    fun onSwitchCameraClick() {}
}
