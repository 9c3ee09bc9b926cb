package us.zoom.proguard

/** The request codes of the app's runtime permission requests. */
object PermissionUtil {
    private const val REQUEST_RECORD_AUDIO = 1016

    @JvmStatic
    fun getRecordAudioRequestCode(): Int = REQUEST_RECORD_AUDIO
}
