package us.zoom.zapp.data

/** Which app instance hosts an app: the meeting's or the phone/chat client's. */
enum class ZappAppInst {
    CONF_INST,
    PT_INST
}
