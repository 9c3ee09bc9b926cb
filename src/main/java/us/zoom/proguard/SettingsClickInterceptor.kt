package us.zoom.proguard

/** Takes a settings click before the page does: true when it handled it. */
interface SettingsClickInterceptor {
    fun interceptCaptionClick(): Boolean
    fun interceptAdvancedSettingsClick(): Boolean
}
