package us.zoom.zphone.zpbx

/** The phone engine's messaging (SMS, chat mail) side as the phone screens ask it. */
class CmmSIPMessageManager private constructor() {
    companion object {
        private val INSTANCE: CmmSIPMessageManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CmmSIPMessageManager() }

        @JvmStatic
        fun getInstance(): CmmSIPMessageManager = INSTANCE
    }

    /** The signed-in user's jid in the phone engine, or null before the engine knows it. */
    fun getSelfJid(): String? = getSelfJidImpl()

    private external fun getSelfJidImpl(): String?
}
