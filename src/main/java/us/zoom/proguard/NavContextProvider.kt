package us.zoom.proguard

/** The meeting chat's navigation context (its pages open within the meeting). */
class NavContextProvider private constructor() : NavContext {
    companion object {
        private val instance = NavContextProvider()

        @JvmStatic
        fun getInstance(): NavContextProvider = instance

        @JvmStatic
        fun get(): NavContextProvider = instance
    }
}
