package us.zoom.proguard

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One row of the settings list: its icon, its title and what a click on it does. */
class SettingsItem(@DrawableRes val icon: Int, @StringRes val title: Int, val onClick: () -> Unit)
