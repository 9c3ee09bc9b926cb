package us.zoom.proguard

/** The meeting's share rules as the share engine reports them. */
object ShareStatusHelper {
    /** Whether attendees see the share in the meeting's full-screen mode. */
    @JvmStatic
    fun isInFullScreenMode(): Boolean = nativeIsInFullScreenMode()

    /** Whether several people may share at once. */
    @JvmStatic
    fun isInMultiShare(): Boolean = nativeIsInMultiShare()

    /** How many shares a webinar shows at once. */
    @JvmStatic
    fun getWebinarMaxShareCount(): Int = nativeGetWebinarMaxShareCount()

    @JvmStatic
    fun isShareDisabledByExternalLimit(): Boolean = nativeIsShareDisabledByExternalLimit()

    @JvmStatic
    fun isShareDisabledByInfoBarrier(): Boolean = nativeIsShareDisabledByInfoBarrier()

    /** Whether the host locked sharing to the host. */
    @JvmStatic
    fun isShareLocked(): Boolean = nativeIsShareLocked()

    @JvmStatic
    fun isCloudFilesSupportShare(type: CloudFileShareType): Boolean = nativeIsCloudFilesSupportShare(type.ordinal)

    @JvmStatic
    fun isGroupPrivateShareEnabled(type: ConfInstTypes): Boolean = nativeIsGroupPrivateShareEnabled(type.value)

    @JvmStatic
    fun updateGroupPrivateShareStatus(type: ConfInstTypes, enable: Boolean) =
        nativeUpdateGroupPrivateShareStatus(type.value, enable)

    @JvmStatic
    fun addGroupPrivateShareReceivers(type: ConfInstTypes) = nativeAddGroupPrivateShareReceivers(type.value)

    @JvmStatic private external fun nativeIsInFullScreenMode(): Boolean
    @JvmStatic private external fun nativeIsInMultiShare(): Boolean
    @JvmStatic private external fun nativeGetWebinarMaxShareCount(): Int
    @JvmStatic private external fun nativeIsShareDisabledByExternalLimit(): Boolean
    @JvmStatic private external fun nativeIsShareDisabledByInfoBarrier(): Boolean
    @JvmStatic private external fun nativeIsShareLocked(): Boolean
    @JvmStatic private external fun nativeIsCloudFilesSupportShare(type: Int): Boolean
    @JvmStatic private external fun nativeIsGroupPrivateShareEnabled(confInstType: Int): Boolean
    @JvmStatic private external fun nativeUpdateGroupPrivateShareStatus(confInstType: Int, enable: Boolean)
    @JvmStatic private external fun nativeAddGroupPrivateShareReceivers(confInstType: Int)
}
