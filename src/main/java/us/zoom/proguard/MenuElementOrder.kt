package us.zoom.proguard

import us.zoom.prism.menu.MenuElement

/** The order in which a menu row shows its parts, first to last. */
class MenuElementOrder(vararg elements: MenuElement) {
    val elements: List<MenuElement> = elements.toList()
}
