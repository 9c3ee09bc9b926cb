package us.zoom.zphone.zpsi.server.avaya

/** The Avaya feature buttons the engine has created, kept until it destroys them. */
class CmmAvayaServiceHelper private constructor() {
    companion object {
        @JvmStatic
        val instance: CmmAvayaServiceHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CmmAvayaServiceHelper() }
    }

    private var fnuButtons: List<IFNUButton> = emptyList()

    fun getFnuButtons(): List<IFNUButton> = fnuButtons

    fun updateFnuButtons(buttons: List<IFNUButton>) {
        fnuButtons = buttons
    }

    fun clearFnuButtons() {
        fnuButtons = emptyList()
    }
}
