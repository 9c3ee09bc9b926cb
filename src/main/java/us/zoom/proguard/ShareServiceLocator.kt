package us.zoom.proguard

/** The share services of the meeting. */
object ShareServiceLocator {
    val di = Di()

    class Di {
        private val presenter = ShareActionPresenter()

        fun sharePresenter(): ShareActionPresenter = presenter
    }
}
