package us.zoom.zphone.zpbx.ui.settingCaller

/**
 * Chooses which contacts PBXCallHandlingSearchListView keeps in its search results.
 */
enum class BusinessContactType {
    /**
     * This type for all types
     */
    NORMAL_TYPE,

    EXTENSION_TYPE,

    /**
     * This type for external number only
     */
    EXTERNAL_NUMBER_TYPE,

    IVR_EXTERNAL_AND_NUMBER_TYPE
}
