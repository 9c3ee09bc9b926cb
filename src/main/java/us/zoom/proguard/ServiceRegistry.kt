package us.zoom.proguard

import java.util.concurrent.ConcurrentHashMap

/** Process-wide registry of service implementations by their interface. */
class ServiceRegistry private constructor() {

    private val services = ConcurrentHashMap<Class<*>, Any>()

    /** Replaces the service registered earlier for the class. */
    fun <T : Any> register(clazz: Class<T>, service: T) {
        services[clazz] = service
    }

    fun <T> get(clazz: Class<T>): T? = clazz.cast(services[clazz])

    fun <T> getService(clazz: Class<T>): T? = get(clazz)

    fun getJoinFlowProvider(): JoinFlowProvider = JoinFlowProvider

    companion object {
        @get:JvmName("instance")
        val instance = ServiceRegistry()

        @JvmStatic
        fun getInstance(): ServiceRegistry = instance
    }
}
