package us.zoom.proguard

/** The phone engine's feature switches the voicemail, chat-mail and fax pages ask about. */
object FaxFeatureFlags {
    /** True when chat mail (group voicemail threads) is on for this account. */
    @JvmStatic
    fun isChatMailEnabled(): Boolean = isChatMailEnabledImpl()

    private external fun isChatMailEnabledImpl(): Boolean

    /** True when push-to-talk channels are on for this account (option bit 124). */
    @JvmStatic
    fun isPttEnabled(): Boolean = isPttEnabledImpl()

    private external fun isPttEnabledImpl(): Boolean

    /** True when the device's own push-to-talk key may talk in channels. */
    @JvmStatic
    fun isPttHardwareButtonEnabled(): Boolean = isPttHardwareButtonEnabledImpl()

    private external fun isPttHardwareButtonEnabledImpl(): Boolean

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
    /** True when the call-handling pages hide the "forward to voicemail" choices. */
    @JvmStatic
    fun isVoicemailOptionHidden(): Boolean = isVoicemailOptionHiddenImpl()

    private external fun isVoicemailOptionHiddenImpl(): Boolean

    /** True when a voicemail routing may carry menu options (press 0 for the operator, ...). */
    @JvmStatic
    fun isMenuOptionSupported(): Boolean = isMenuOptionSupportedImpl()

    private external fun isMenuOptionSupportedImpl(): Boolean

    /** True when the call-handling pages hide the forward-to-extension/contact/number choices. */
    @JvmStatic
    fun isForwardOptionHidden(): Boolean = isForwardOptionHiddenImpl()

    private external fun isForwardOptionHiddenImpl(): Boolean

    /** True when call forwarding may not send calls to voicemail by mail (the option is hidden). */
    @JvmStatic
    fun isMailForwardHidden(): Boolean = isMailForwardHiddenImpl()

    private external fun isMailForwardHiddenImpl(): Boolean

    /** True when the user may pick another greeting for a routing. */
    @JvmStatic
    fun isChooseGreetingEnabled(): Boolean = isChooseGreetingEnabledImpl()

    private external fun isChooseGreetingEnabledImpl(): Boolean

    /** True when the menu options' disconnect greeting may be changed. */
    @JvmStatic
    fun isDisconnectGreetingEditable(): Boolean = isDisconnectGreetingEditableImpl()

    private external fun isDisconnectGreetingEditableImpl(): Boolean

    /** True when the menu options show the "press 0 for the operator" row. */
    @JvmStatic
    fun isOperatorOptionVisible(): Boolean = isOperatorOptionVisibleImpl()

    private external fun isOperatorOptionVisibleImpl(): Boolean

    /** True when the admin locked the operator row: shown but not changeable. */
    @JvmStatic
    fun isOperatorOptionLocked(): Boolean = isOperatorOptionLockedImpl()

    private external fun isOperatorOptionLockedImpl(): Boolean

    /** True when the menu options show the "check voicemail over the phone" row. */
    @JvmStatic
    fun isMenuOptionCheckVisible(): Boolean = isMenuOptionCheckVisibleImpl()

    private external fun isMenuOptionCheckVisibleImpl(): Boolean

    /** True when deleted chat-mail messages go to the trash first (they can be recovered there). */
    @JvmStatic
    fun isChatMailTrashEnabled(): Boolean = isChatMailTrashEnabledImpl()

    private external fun isChatMailTrashEnabledImpl(): Boolean

    /** True when chat-mail messages can be transcribed. */
    @JvmStatic
    fun isChatMailTranscriptionEnabled(): Boolean = isChatMailTranscriptionEnabledImpl()

    private external fun isChatMailTranscriptionEnabledImpl(): Boolean

    /** True when voicemail transcriptions are shown. */
    @JvmStatic
    fun isTranscriptionEnabled(): Boolean = isTranscriptionEnabledImpl()

    private external fun isTranscriptionEnabledImpl(): Boolean

    /** True when voicemails can be marked read/unread and follow-up/done. */
    @JvmStatic
    fun isVoicemailStatusMarkEnabled(): Boolean = isVoicemailStatusMarkEnabledImpl()

    private external fun isVoicemailStatusMarkEnabledImpl(): Boolean

    /** True when [options] (the engine's changed feature options) include the option [bit]. */
    @JvmStatic
    fun containsBit(options: List<com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXFeatureOptionBit>?, bit: Int): Boolean =
        isFeatureOptionChanged(options, bit)

    /** True when [options] (the engine's changed feature options) include the option [bit]. */
    @JvmStatic
    fun isFeatureOptionChanged(options: List<com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXFeatureOptionBit>?, bit: Int): Boolean =
        options?.any { it.bit == bit } ?: false

    /** True when typed numbers are kept as typed (not put into international form) before they are verified. */
    @JvmStatic
    fun isKeepRawNumber(): Boolean = isKeepRawNumberImpl()

    private external fun isKeepRawNumberImpl(): Boolean

    /** True when cellular companion (calls over the cellular network through relay numbers) is on for this account. */
    @JvmStatic
    fun isCellularCompanionFeatureOn(): Boolean = isCellularCompanionFeatureOnImpl()

    private external fun isCellularCompanionFeatureOnImpl(): Boolean

    /** The changed option [bit] among [options], or null. */
    @JvmStatic
    fun getOptionBit(options: List<com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXFeatureOptionBit>?, bit: Int): com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXFeatureOptionBit? =
        options?.firstOrNull { it.bit == bit }

    /** True when [options] (the engine's changed feature options) include the option [bit]. */
    @JvmStatic
    fun hasOptionBit(options: List<com.belrozo.videobox.ptapp.PhoneProtos.CmmPBXFeatureOptionBit>?, bit: Int): Boolean =
        isFeatureOptionChanged(options, bit)

    /** True when this common-area phone may switch to another common-area account. */
    @JvmStatic
    fun isSwitchCAPEnabled(): Boolean = isSwitchCAPEnabledImpl()

    @JvmStatic
    private external fun isSwitchCAPEnabledImpl(): Boolean
}
