package us.zoom.proguard

/** The modules' services by interface, as [ServiceLocator] holds them. */
class ZmServiceLocator private constructor() {
    fun <T> getService(type: Class<T>): T? = ServiceLocator.getInstance().getService(type)

    companion object {
        private val INSTANCE = ZmServiceLocator()

        @JvmStatic
        fun getInstance(): ZmServiceLocator = INSTANCE
    }
}
