package us.zoom.proguard

/** An event sent back to the web app over the bridge: its name and JSON payload. */
class BridgeEvent(val name: String) {
    @JvmField
    var payload: String? = null
}
