package us.zoom.proguard

/** The views of a unite page, as its page logic knows them. */
typealias UiBase = us.zoom.unite.logic.UniteUi<*>
