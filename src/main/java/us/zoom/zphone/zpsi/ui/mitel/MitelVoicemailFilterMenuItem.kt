/*
 * Describes one checkable, multi-select entry in a voicemail filter popup, carrying its filter
 * kind, label and optional sub-label alongside the popup item's state. The constructor copies
 * subLabel and selected into that state only once. updateSelection later changes just the fields,
 * so a caller that wants the checkmark to follow also updates state(), as VoicemailFilterAdapter
 * does.
 */
package us.zoom.zphone.zpsi.ui.mitel

import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.prism.menu.MenuElement
import us.zoom.proguard.MenuElementOrder
import us.zoom.proguard.MenuIcon
import us.zoom.proguard.PopupMenuItem
import us.zoom.videomeetings.R

class MitelVoicemailFilterMenuItem(
    val menuType: MenuType,
    val label: String,
    var subLabel: String? = null,
    var selected: Boolean = false
): PopupMenuItem(label) {

    enum class MenuType {
        UNREAD,
        CONTAINS_NANE
    }

    init {
        setSubtitle(subLabel)
        // Tablets get a different selected-state icon from other devices.
        val icon = if (ZmDeviceUtils.isTabletNew()) {
            MenuIcon(R.drawable.zm_ic_pbx_menu_item_selected_black)
        } else {
            MenuIcon(R.drawable.zm_prism_icon_checkmark_fill)
        }
        setIcon(icon)
        state().setCheckable(true)
        state().setMultiSelect(true)
        state().setChecked(selected)
        state().setEnabled(true)
        state().setElementOrder(
            MenuElementOrder(
                MenuElement.TITLE,
                MenuElement.SUBTITLE,
                MenuElement.LEADING_ICON,
                MenuElement.TRAILING_ICON
            )
        )
        state().setShowDivider(true)
    }

    fun isSelected(): Boolean = selected

    /**
     * Deselecting also drops the sub-label; selecting keeps whatever sub-label is already present.
     */
    fun updateSelection(isSelected: Boolean) {
        selected = isSelected
        if (!isSelected) {
            subLabel = null
        }
    }
}
