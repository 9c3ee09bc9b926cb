package us.zoom.proguard

/** Where the meeting's feature pages reach the conference app: the host's SDK APIs. */
class ConfAppHub {

    /** The conference app's APIs, or null until it registers them. */
    @Volatile
    var hostSdkApi: HostSdkApi? = null

    fun hostSdkApi(): HostSdkApi? = hostSdkApi

    companion object {
        val instance = ConfAppHub()
    }
}
