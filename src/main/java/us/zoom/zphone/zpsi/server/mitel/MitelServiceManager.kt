package us.zoom.zphone.zpsi.server.mitel

/** The Mitel integration's registration with the Mitel server, and its error when it is not registered. */
class MitelServiceManager private constructor() {
    companion object {
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MitelServiceManager() }

        @JvmStatic
        fun getInstance(): MitelServiceManager = INSTANCE

        @JvmStatic
        private external fun isRegisteredImpl(): Boolean

        @JvmStatic
        private external fun getErrorMessageImpl(): String?
    }

    fun isRegistered(): Boolean = isRegisteredImpl()

    /** Why the integration is not registered, as the engine words it; null for no error. */
    fun getErrorMessage(): String? = getErrorMessageImpl()
}
