package us.zoom.proguard

import androidx.annotation.StringRes

/**
 * A row with a check box: a click flips it and hands [onCheckedChange] the value it had before the
 * click. A disabled row shows its state but can't be changed.
 */
data class MeetingSettingsCheckItem(
    @StringRes override val titleId: Int,
    val disabled: Boolean = false,
    val checked: Boolean = false,
    val onCheckedChange: (Boolean) -> Unit,
) : MeetingSettingsItem() {
    override val enabled: Boolean
        get() = !disabled
    override val onClick: () -> Unit = { if (!disabled) onCheckedChange(checked) }
}
