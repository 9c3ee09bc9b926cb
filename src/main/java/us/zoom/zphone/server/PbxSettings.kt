package us.zoom.zphone.server

/** The phone account's settings that the native engine holds (trash retention, transcript menu). */
object PbxSettings {
    /** Days a deleted call log stays in trash before it is removed for good. */
    @JvmStatic
    fun getTrashRetentionDays(): Long = getTrashRetentionDaysImpl()

    @JvmStatic
    fun isTranscriptInMenuDisabled(): Boolean = isTranscriptInMenuDisabledImpl()

    private external fun getTrashRetentionDaysImpl(): Long
    private external fun isTranscriptInMenuDisabledImpl(): Boolean
}
