/*
 * Forwards a conference instance's status questions and its timer switch to native engine calls.
 * Each method passes only confInstInfo.confInstType, never the room id, so instances of one type
 * get the same answer.
 */
package us.zoom.proguard

/** The meeting status the conference engine keeps: unencrypted data, unsigned participants, the timer's visibility. */
class MeetingStatusApi {
    fun hasUnencryptedData(confInstInfo: ConfInstInfo): Boolean = nativeHasUnencryptedData(confInstInfo.confInstType)

    fun hasMeshUnSignedParticipants(confInstInfo: ConfInstInfo): Boolean =
        nativeHasMeshUnSignedParticipants(confInstInfo.confInstType)

    /**
     * The engine alone keeps the timer's visibility; this class stores nothing.
     */
    fun setTimerVisible(confInstInfo: ConfInstInfo, visible: Boolean) {
        nativeSetTimerVisible(confInstInfo.confInstType, visible)
    }

    private external fun nativeHasUnencryptedData(confInstType: Int): Boolean
    private external fun nativeHasMeshUnSignedParticipants(confInstType: Int): Boolean
    private external fun nativeSetTimerVisible(confInstType: Int, visible: Boolean)
}
