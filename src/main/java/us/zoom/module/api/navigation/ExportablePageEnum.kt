package us.zoom.module.api.navigation

/** The pages other modules may open by value, e.g. through a deep link or the navigation bar. */
enum class ExportablePageEnum(val uiVal: String) {
    CHATS_LIST("chats_list"),
    CLINICAL_NOTES("clinical_notes"),
    DOCS("docs"),
    MYPROFILE("my_profile"),
    SETTINGS("settings"),
    WHITEBOARD("whiteboard")
}
