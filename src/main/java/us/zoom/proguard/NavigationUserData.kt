package us.zoom.proguard

/** What the host knows of the signed-in user for the top bar: name and avatar. */
class NavigationUserData(private val userName: String?, private val avatarUrl: String?) {
    fun getUserName(): String? = userName
    fun getAvatarUrl(): String? = avatarUrl
}
