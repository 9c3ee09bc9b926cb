package us.zoom.proguard

/** The profile module's navigation: the page transaction for a request, or null when it can't show. */
fun interface MyProfileService {
    fun navigateTo(request: MyProfileRequest): PageTransaction?
}
