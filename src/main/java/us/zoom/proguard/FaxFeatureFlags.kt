package us.zoom.proguard

/** The phone engine's feature switches the voicemail, chat-mail and fax pages ask about. */
object FaxFeatureFlags {
    /** True when chat mail (group voicemail threads) is on for this account. */
    @JvmStatic
    fun isChatMailEnabled(): Boolean = isChatMailEnabledImpl()

    private external fun isChatMailEnabledImpl(): Boolean

    /** True when fax is on for this account: numbers are then kept as typed (a leading 0 too). */
    @JvmStatic
    fun isEnabled(): Boolean = isFaxEnabledImpl()

    private external fun isFaxEnabledImpl(): Boolean

    /** True when deleting a fax moves it to the deleted list instead of removing it at once. */
    @JvmStatic
    fun isSoftDeleteEnabled(): Boolean = isSoftDeleteEnabledImpl()

    private external fun isSoftDeleteEnabledImpl(): Boolean

    /** True when a fax still being sent can be cancelled from its row (the row's in-progress button). */
    @JvmStatic
    fun isLoadingActionEnabled(): Boolean = isEnabled() && isFaxCancelEnabledImpl()

    private external fun isFaxCancelEnabledImpl(): Boolean
}
