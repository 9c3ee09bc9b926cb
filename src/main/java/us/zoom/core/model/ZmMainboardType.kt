package us.zoom.core.model

/** The native mainboard (process part) a module is created for; zVideoApp is the meeting's. */
enum class ZmMainboardType {
    zVideoApp
}
