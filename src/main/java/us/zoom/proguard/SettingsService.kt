package us.zoom.proguard

/** The settings module's navigation: the page transaction for a request, or null when it can't show. */
fun interface SettingsService {
    fun navigateTo(request: SettingsRequest): PageTransaction?
}
