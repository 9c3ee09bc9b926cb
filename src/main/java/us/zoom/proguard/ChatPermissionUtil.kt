package us.zoom.proguard

import us.zoom.videomeetings.R

/** The labels of the meeting chat's permissions. */
object ChatPermissionUtil {

    /** Everyone, in a webinar everyone of the panelists and attendees. */
    @JvmStatic
    fun getEveryoneTextRes(): Int =
        if (AppPreferences.isWebinar()) R.string.zm_webinar_txt_everyone_245295 else R.string.zm_mi_everyone_122046

    /** Everyone, publicly and directly. */
    @JvmStatic
    fun getEveryoneAndDirectTextRes(): Int = R.string.zm_mi_everyone_and_direct_122046
}
