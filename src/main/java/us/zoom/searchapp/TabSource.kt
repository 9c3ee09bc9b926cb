/*
 * Maps the search app's main tabs and sub-tabs to fixed source strings. Each constant exposes its
 * string through sourceValue, and both enums are nested in an otherwise empty class.
 */
package us.zoom.searchapp

class TabSource {
    enum class MainTab(val sourceValue: String) {
        MEETING("searchApp_meeting"),
        TEAM_CHAT("searchApp_teamChat"),
        DOCS("searchApp_docs"),
        WHITEBOARD("searchApp_whiteboard"),
        CONTACTS("searchApp_contacts"),
        SMS("searchApp_sms"),
        CALENDAR("searchApp_calendar"),
        DEFAULT("searchApp_default");
    }

    enum class SubTab(val sourceValue: String) {
        SMS("searchApp_sms_sms"),
        FILE("searchApp_teamChat_file"),
        CHAT_SESSION("searchApp_teamChat_session"),
        DEFAULT("default_sub_tab");
    }
}
