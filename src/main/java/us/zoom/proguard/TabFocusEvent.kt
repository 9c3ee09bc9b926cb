package us.zoom.proguard

/** Asks the home navigation to focus a tab. */
class TabFocusEvent(val type: TabFocusType) {
    class TabFocusType private constructor(val tabName: String) {
        companion object {
            @JvmStatic
            fun docs(): TabFocusType = TabFocusType("docs")
        }
    }
}
