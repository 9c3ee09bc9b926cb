package us.zoom.zmsg.navigation2

/** A navigation key that carries no data, only the host the page shows in. */
class NullKey {
    var host: Host? = null
        private set

    fun setHost(host: Host): NullKey {
        this.host = host
        return this
    }
}
