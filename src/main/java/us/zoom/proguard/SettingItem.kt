package us.zoom.proguard

import android.content.Context
import androidx.annotation.StringRes

/** A row of a meeting settings sub-page (the Zoom Rooms page): what it says and what a tap does. */
sealed class SettingItem

/**
 * A row with a switch; [defaultChecked] is its state before the user ever set it. A tap hands [onCheckedChange] the
 * state the switch had, which the page's controller turns.
 */
class SwitchItem(
    @StringRes val text: Int,
    @StringRes val description: Int? = null,
    val defaultChecked: Boolean = false,
    val on: Boolean,
    val onCheckedChange: (Boolean) -> Unit,
) : SettingItem()

/** A row of a choice among several; [description] tells its place ("1 of 2"). */
class RadioItem(
    @StringRes val text: Int,
    val description: String,
    val selected: Boolean,
    val onClick: () -> Unit,
) : SettingItem()

/** A row that opens something. */
class ClickItem(
    @StringRes val text: Int,
    val onClick: () -> Unit,
) : SettingItem()

/** A row that sends the user to the device's settings (a permission is missing); [onClick] gets the context. */
class ActionItem(
    val onClick: (Context) -> Unit,
) : SettingItem()
