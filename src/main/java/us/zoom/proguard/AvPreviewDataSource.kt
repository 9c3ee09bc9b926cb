package us.zoom.proguard

/** The audio and video choices a join-flow page makes before the user is in the meeting. */
interface AvPreviewDataSource {
    /** Whether the device may join the meeting's audio over the internet. */
    val canJoinVoIP: Boolean

    /** Whether my preview shows as a small thumbnail (phones) rather than the whole page. */
    val showInThumbnail: Boolean

    /** The user chose an audio type (2 internet audio, 3 phone). */
    fun userConfirmAudioType(audioChoice: Int)

    fun userJoinVoip(): Boolean

    fun userPresetAudioStatus(audioOn: Boolean): Boolean

    fun userPresetVideoStatus(videoOn: Boolean): Boolean
}
