/*
 * Answers encryption questions about a conference instance by passing only its confInstType to
 * native engine calls; nothing is cached.
 */
package us.zoom.proguard

/** The meeting's encryption, as the conference engine reports it. */
object MeetingEncryption {
    fun isE2eeMeeting(confInstInfo: ConfInstInfo): Boolean = nativeIsE2eeMeeting(confInstInfo.confInstType)

    /** 1: AES-128 ECB, 2: AES-256 GCM. */
    fun getEncryptionAlgType(confInstInfo: ConfInstInfo): Int = nativeGetEncryptionAlgType(confInstInfo.confInstType)

    fun isPrivateModeMeeting(confInstInfo: ConfInstInfo): Boolean = nativeIsPrivateModeMeeting(confInstInfo.confInstType)

    /**
     * Bound as static natives, so each query needs no instance and reads the engine's current
     * state.
     */
    @JvmStatic
    private external fun nativeIsE2eeMeeting(confInstType: Int): Boolean
    @JvmStatic
    private external fun nativeGetEncryptionAlgType(confInstType: Int): Int
    @JvmStatic
    private external fun nativeIsPrivateModeMeeting(confInstType: Int): Boolean
}
