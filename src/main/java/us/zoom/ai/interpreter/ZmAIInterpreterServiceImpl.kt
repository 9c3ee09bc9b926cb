/*
 * Implements the AI interpreter service by holding at most one AiInterpreterModule and answering
 * status queries through that module's session. createModule builds the module once and reuses it,
 * initialize builds it for zVideoApp, and uninitialize drops it. Before initialize or after
 * uninitialize, every query returns false or an empty string. getInstance looks the service up in
 * the ServiceLocator; if it is missing or of another type, it reports an error and returns a fresh
 * instance.
 */
package us.zoom.ai.interpreter

import androidx.fragment.app.FragmentActivity
import us.zoom.core.model.ZmMainboardType
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.module.ZmModules
import us.zoom.module.api.aiinterpreter.IZmAIInterpreterService
import us.zoom.proguard.AiInterpreterDiContainer
import us.zoom.proguard.AiInterpreterModule
import us.zoom.proguard.ErrorReporter
import us.zoom.proguard.MessageEnvelope
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.ZraModule

class ZmAIInterpreterServiceImpl : IZmAIInterpreterService {


    var mAIInterpreterDIContainer = AiInterpreterDiContainer()
    var module: AiInterpreterModule? = null

    companion object {

        const val TAG = "AIInterpreterService"

        fun getInstance(): ZmAIInterpreterServiceImpl {
            val service = ServiceLocator.getInstance().getService(IZmAIInterpreterService::class.java)
            // The fallback is a new instance with no module, so its queries return false or empty
            // until createModule is called on it.
            return service as? ZmAIInterpreterServiceImpl ?: run {
                ErrorReporter.report(IllegalStateException("ZmAIInterpreterService shouldn't be null"))
                ZmAIInterpreterServiceImpl()
            }
        }
    }

    override fun getModuleName(): String {
        return ZmModules.MODULE_AI_INTERPRETER.toString()
    }

    override fun createModule(mainboardType: ZmMainboardType): ZraModule {
        // The mainboardType is used only on the first build. Later calls return the stored module
        // even if they pass a different type.
        return module ?: AiInterpreterModule(
            mainboardType = mainboardType
        ).also {
            module = it
        }
    }

    override fun initialize(activity: FragmentActivity) {
        createModule(ZmMainboardType.zVideoApp)
    }

    override fun uninitialize(activity: FragmentActivity) {
        // Clearing the reference means the next createModule or initialize builds a new module.
        module = null
    }

    // region Messages

    override fun <T> onMessageReceived(msg: MessageEnvelope<T>) {
    }

    // endregion

    override fun getCurrentTranslatedLanguage(): String {
        return module?.getSession()?.currentTranslatedLanguage() ?: ""
    }

    override fun isAIInterpreterAvailable(): Boolean {
        // Tablets report unavailable without consulting the session, even when a module exists.
        if (ZmDeviceUtils.isTabletNew()) {
            return false
        }
        return module?.getSession()?.isAvailable() ?: false
    }

    override fun isMeetingAIInterpretationStarted(): Boolean {
        return module?.getSession()?.isMeetingStarted() ?: false
    }

    override fun isMyAIInterpretationStarted(): Boolean {
        return module?.getSession()?.isMyStarted() ?: false
    }
}
