package us.zoom.proguard

/** The chat input's state as its menu bar shows it. */
interface TextMenuStatus {
    fun isMessageNotEmpty(): Boolean

    fun isVoiceEnabled(): Boolean

    fun isAppsEnabled(): Boolean

    fun canConfirmEdit(): Boolean
}
