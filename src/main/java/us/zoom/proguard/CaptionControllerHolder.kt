package us.zoom.proguard

/** The caption page open now, if any, so that the toolbar's CC button can close it. */
object CaptionControllerHolder {

    /** What the toolbar needs of an open caption page. */
    interface CaptionNavigator {
        fun close()
    }

    private var navigator: CaptionNavigator? = null

    @JvmStatic
    fun captionNavigator(): CaptionNavigator? = navigator

    /** A caption page registers itself when it opens, and with null when it closes. */
    @JvmStatic
    fun setCaptionNavigator(navigator: CaptionNavigator?) {
        this.navigator = navigator
    }
}
