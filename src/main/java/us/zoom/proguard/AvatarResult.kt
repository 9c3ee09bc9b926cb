package us.zoom.proguard

/** What the top bar's avatar shows of the user's presence: the default badge, or none. */
sealed class AvatarResult {

    /** The avatar shows the user's presence as usual. */
    object Default : AvatarResult()

    /** The avatar shows no presence. */
    object HiddenAvatarResult : AvatarResult()
}
