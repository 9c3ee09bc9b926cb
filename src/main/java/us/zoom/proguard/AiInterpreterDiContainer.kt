package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.component.sdk.meetingsdk.jni.aiinterpreter.ZmAIInterpreterNative

/** What the AI interpreter module is built from: the engine's interpreter calls and the meeting now joined. */
class AiInterpreterDiContainer(
    val native: IAIInterpreterNative = ZmAIInterpreterNative(),
    val confInstProvider: () -> ConfInstInfo = { ZmMeetingSDKMgr.service().getCurrentConfInstInfo() }
)
