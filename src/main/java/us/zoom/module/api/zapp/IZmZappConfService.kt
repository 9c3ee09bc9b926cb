package us.zoom.module.api.zapp

/** The apps (Zapp) module's service in the meeting. */
interface IZmZappConfService {
    /** Detaches the meeting's app panels from the apps framework. */
    fun unBindZappUIFromZapp()

    /** Drops the meeting's app panels' state. */
    fun resetZAppConfUI()
}
