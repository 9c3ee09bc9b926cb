package us.zoom.module.api.zapp

import android.app.Activity

/** The apps (Zapp) module's service in the meeting. */
interface IZmZappConfService {
    /** Detaches the meeting's app panels from the apps framework. */
    fun unBindZappUIFromZapp()

    /** Drops the meeting's app panels' state. */
    fun resetZAppConfUI()

    /** Shows the apps page in the meeting, opened with [args]. */
    fun showZappInConf(args: android.os.Bundle?)

    /** The arguments that open the apps launcher. */
    fun getZappOpenLauncherArguments(): android.os.Bundle?

    /** Shows the invitation to open (or install) the app in the meeting. */
    fun showAppInvitation(activity: Activity, fromChat: Boolean, appId: String, invitationId: String?, senderName: String?, meetingId: String?)
}
