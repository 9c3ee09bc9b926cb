/*
 * Ties each navigation tab to a string id and two integer telemetry fields, and looks tabs up by
 * id.
 */
package us.zoom.telemetry.jni.enums

enum class NavigationTabEnum(
    val uniqueId: String,
    val eventSource: Int,
    val eventLocation: Int
) {
    MEETINGS("meetings", 19, 29),
    TEAMCHAT("teamchat", 17, 9),
    CALENDAR("calendar", 40, 3),
    MAIL("mail", 33, 26),
    SETTINGS("settings", 35, 33),
    CONTACTS("contacts", 5, 12),
    UNKNOWN("", 0, 0);

    companion object {
        /**
         * Scans all constants in order; any id with no match yields UNKNOWN rather than null.
         */
        fun findByUniqueId(uniqueId: String): NavigationTabEnum {
            return NavigationTabEnum.values().find { it.uniqueId == uniqueId } ?: NavigationTabEnum.UNKNOWN
        }
    }
}
