package us.zoom.proguard

/** Asks the meeting screen, over the conference app's event bus, for its pages. */
class ConfUIActionHelper private constructor() {

    /** Posted when a settings row asks for the meeting's action page. */
    object ShowActionPage

    fun showActionPage() {
        ConfAppHub.eventBus().post(ConfAppHub.scope(), ShowActionPage)
    }

    companion object {
        private val instance = ConfUIActionHelper()

        @JvmStatic
        fun getInstance(): ConfUIActionHelper = instance
    }
}
