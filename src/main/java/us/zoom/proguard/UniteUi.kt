package us.zoom.proguard

/** The UI of a unite page as its web client sees it: it hosts the page's bars and can close the page. */
interface UniteUi : UniteUiHost {
    fun dismiss()
}
