package us.zoom.zmsg.list

import android.view.View
import us.zoom.proguard.PopupMenuItem

/**
 * All possible config items of top bar
 */
class TopBarConfig {
    // Title config, priority: titleRes > title
    var titleRes: Int = 0
    /**
     * Used only when titleRes is 0.
     */
    var title: String? = null

    @JvmName("applyTitleRes")
    fun setTitleRes(res: Int) {
        titleRes = res
    }
    /** The title of a tab page shown on its own (a string resource, 0: none). */
    var tabTitle: Int = 0
    var shortcutOne: ButtonConfig? = null
    var shortcutTwo: ButtonConfig? = null
    var textButton: ButtonConfig? = null

    @JvmName("applyShortcutOne")
    fun setShortcutOne(config: ButtonConfig?) {
        shortcutOne = config
    }

    @JvmName("applyShortcutTwo")
    fun setShortcutTwo(config: ButtonConfig?) {
        shortcutTwo = config
    }

    // Base config for top bar button
    open class ButtonConfig(
        val isEnabled: Boolean = true,
        val textRes: Int = 0,
        val iconRes: Int = 0,
        val contentDescRes: Int = 0,
        val clickListener: View.OnClickListener? = null
    )

    // Provider for a menu and its click action
    interface MenuProvider {
        fun onItemClick(item: PopupMenuItem)
        fun getMenuItems(): List<List<PopupMenuItem>>
        fun onDismiss() {}
    }

    // Base config for top bar button with menu
    open class MenuButtonConfig(
        iconRes: Int = 0,
        contentDescRes: Int = 0,
        val menuProvider: MenuProvider?
    ) : ButtonConfig(
        iconRes = iconRes,
        contentDescRes = contentDescRes
    )

    // Config for filter button
    class CheckableMenuConfig(
        iconRes: Int = 0,
        contentDescRes: Int = 0,
        menuProvider: MenuProvider? = null,
        val isUseDefault: Boolean = true
    ) : MenuButtonConfig(iconRes, contentDescRes, menuProvider)

    /**
     * Disabled, so a button using this config is always GONE.
     */
    class DefaultButtonConfig : ButtonConfig(isEnabled = false)
}
