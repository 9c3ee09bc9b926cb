package us.zoom.module.api.aiinterpreter

import androidx.fragment.app.FragmentActivity
import us.zoom.core.model.ZmMainboardType
import us.zoom.proguard.MessageEnvelope
import us.zoom.proguard.ZraModule

/** The AI interpreter module's service to the other modules (found through ServiceLocator). */
interface IZmAIInterpreterService {
    fun getModuleName(): String

    fun createModule(mainboardType: ZmMainboardType): ZraModule?

    /** Called when the meeting screen comes up. */
    fun initialize(activity: FragmentActivity)

    /** Called when the meeting screen goes away. */
    fun uninitialize(activity: FragmentActivity)

    fun <T> onMessageReceived(msg: MessageEnvelope<T>)

    fun getCurrentTranslatedLanguage(): String

    fun isAIInterpreterAvailable(): Boolean

    fun isMeetingAIInterpretationStarted(): Boolean

    fun isMyAIInterpretationStarted(): Boolean
}
