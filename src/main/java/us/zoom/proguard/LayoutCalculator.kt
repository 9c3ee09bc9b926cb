package us.zoom.proguard

/** The video layout's users, in the order the conference engine lays them out. */
object LayoutCalculator {

    /**
     * The instance's users in layout order, at most [maxCount], without [excludedUserIds]; the two
     * flags say whether users with video on and with video off are laid out.
     */
    fun getUsers(
        confInstInfo: ConfInstInfo,
        withVideoOn: Boolean,
        withVideoOff: Boolean,
        maxCount: Int,
        excludedUserIds: List<Long>,
    ): List<ParticipantInfo> {
        val ids = nativeGetLayoutUsers(confInstInfo.confInstType, withVideoOn, withVideoOff, maxCount, excludedUserIds.toLongArray())
            ?: return emptyList()
        return ids.map { ParticipantInfo(it, nativeGetUserName(confInstInfo.confInstType, it) ?: "", confInstInfo) }
    }

    /** The instance bound to a render unit of a render group. */
    fun getForRenderUnit(unitId: Int, groupId: Int): ConfInstInfo =
        ConfInstInfo(nativeGetConfInstTypeForRenderUnit(unitId, groupId), 0)

    @JvmStatic
    private external fun nativeGetLayoutUsers(
        confInstType: Int, withVideoOn: Boolean, withVideoOff: Boolean, maxCount: Int, excluded: LongArray,
    ): LongArray?

    @JvmStatic
    private external fun nativeGetUserName(confInstType: Int, userID: Long): String?

    @JvmStatic
    private external fun nativeGetConfInstTypeForRenderUnit(unitId: Int, groupId: Int): Int
}
