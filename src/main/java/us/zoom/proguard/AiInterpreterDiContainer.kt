package us.zoom.proguard

import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.conference.jni.ZmConfDefaultCallback
import us.zoom.ai.interpreter.viewmodel.ZmAiInterpreterSettingsViewModel
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.component.sdk.meetingsdk.jni.aiinterpreter.ZmAIInterpreterNative

/** What the AI interpreter module is built from: the engine's interpreter calls and the meeting now joined. */
class AiInterpreterDiContainer(
    val native: IAIInterpreterNative = ZmAIInterpreterNative(),
    val confInstProvider: () -> ConfInstInfo = { ZmMeetingSDKMgr.service().getCurrentConfInstInfo() }
) {
    /** The factory of the settings page's view model, over the same engine calls. */
    fun make(): ViewModelProvider.Factory =
        ZmAiInterpreterSettingsViewModel.ViewModelFactory(ZmConfDefaultCallback(), AiInterpreterNativeImpl(native))

    /** The settings container's name for the same factory. */
    fun provideSettingsViewModelFactory(): ViewModelProvider.Factory = make()
}
