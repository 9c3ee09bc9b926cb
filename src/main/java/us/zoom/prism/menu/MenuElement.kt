package us.zoom.prism.menu

/** The parts a menu row can show. */
enum class MenuElement { TITLE, SUBTITLE, LEADING_ICON, TRAILING_ICON }
