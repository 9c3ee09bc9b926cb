package us.zoom.proguard

import androidx.annotation.StringRes

/** A row with a switch; a click runs [onClick]. */
data class MeetingSettingsSwitchItem(
    @StringRes override val titleId: Int,
    @StringRes val subTitleId: Int = 0,
    override val onClick: () -> Unit,
    override val enabled: Boolean = true,
    val checked: Boolean = false,
) : MeetingSettingsItem()
