package us.zoom.proguard

/** One row of a host-tools page (captions, security). */
sealed class CaptionMenuItem

/**
 * A row with a switch: its title and description, whether it can be changed and whether it is on.
 * onCheckedChange hears the switch's value when the user flips it.
 */
class ToggleMenuItem(
    val titleRes: Int,
    val descriptionRes: Int = 0,
    val isDisabled: Boolean = false,
    val isChecked: Boolean,
    val onCheckedChange: (Boolean) -> Unit,
) : CaptionMenuItem()
