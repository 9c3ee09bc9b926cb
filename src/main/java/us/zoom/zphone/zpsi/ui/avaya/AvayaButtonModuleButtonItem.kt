package us.zoom.zphone.zpsi.ui.avaya

import us.zoom.proguard.AvayaButtonModuleItem

/**
 * AvayaButtonModuleButtonItem represents a single button item in the Avaya Button Module.
 * It contains the button's unique identifier, label, type, and status.
 *
 * @property buttonId Unique identifier for the button.
 *
 * @property label The label of the button.
 *
 * @property type The type of the button, which determines its UI behavior.
 * See [ButtonUIType] for possible values and their descriptions.
 * Mapped values:
 * 2 (Next clickable with status)
 * 3 (Single clickable)
 * 4 (Next clickable)
 * 5 (Next clickable)
 * 6 (Toggle)
 * 7 (Next clickable with status)
 * 8 (Toggle)
 * 9 (Single clickable)
 *
 * Any other value maps to [ButtonUIType.SINGLE_CLICKABLE]
 *
 * @property status The status of the button.
 */
data class AvayaButtonModuleButtonItem(
    val buttonId: String,
    var label: String,
    val type: Int,
    var status: Int
) : AvayaButtonModuleItem {

    /**
     * Follows label, which is mutable, so the name changes with it.
     */
    override val name: String
        get() = label

    /**
     * Computed on every read from type. Example: type 7 gives NEXT_CLICKABLE_WITH_STATUS; 0, 1 or
     * any unlisted value falls back to SINGLE_CLICKABLE.
     */
    val uiType: ButtonUIType
        get() = when (type) {
            3, 9 -> ButtonUIType.SINGLE_CLICKABLE
            6, 8 -> ButtonUIType.TOGGLE
            4, 5 -> ButtonUIType.NEXT_CLICKABLE
            2, 7 -> ButtonUIType.NEXT_CLICKABLE_WITH_STATUS
            else -> ButtonUIType.SINGLE_CLICKABLE
        }

    /**
     * Defines the UI types for buttons in the Avaya Button Module.
     * Each type corresponds to a specific button behavior.
     * Enum representing the possible UI types for buttons.
     */
    enum class ButtonUIType {
        SINGLE_CLICKABLE,           // e.g. types 3, 9
        TOGGLE,                     // types 6, 8
        NEXT_CLICKABLE,             // types 4, 5
        NEXT_CLICKABLE_WITH_STATUS  // types 2, 7
    }

}
