package us.zoom.proguard

import us.zoom.core.model.ZmMainboardType

/** The AI interpreter module of one mainboard; its session answers for the meeting now joined. */
class AiInterpreterModule(
    mainboardType: ZmMainboardType,
    private val container: AiInterpreterDiContainer = AiInterpreterDiContainer()
) : ZraModule(mainboardType) {

    private val session = AiInterpreterSession(container.native, container.confInstProvider)

    fun getSession(): AiInterpreterSession = session
}
