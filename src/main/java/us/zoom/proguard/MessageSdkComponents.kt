/*
 * Builds, once per instance, the providers that a message SDK hands out, plus one coroutine scope
 * on the main thread. The account and message-info providers keep only their interfaces' defaults.
 * The IM service provider wires in the engine's UI sinks and its native mention and tracking
 * managers. Each getter returns the same object on every call.
 */
package us.zoom.proguard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import us.zoom.component.sdk.messagesdk.jni.message.ZmMentionMessageMgrNative
import us.zoom.component.sdk.messagesdk.jni.message.ZmPTrackingMgrNative
import us.zoom.component.sdk.messagesdk.sink.custom.ZmCustomMessageUISink
import us.zoom.component.sdk.messagesdk.sink.message.ZmMentionMessageUISink
import us.zoom.component.sdk.messagesdk.sink.message.ZmMessengerUISink

/** What ZmMessageSDKMgr serves between initialize and release: the providers and a coroutine scope. */
class MessageSdkComponents {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others, and the work runs
     * on Android's main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val accountProvider = object : AccountProvider {}
    private val messageInfoProvider = object : MessageInfoProvider {}
    private val imServiceProvider = object : IMServiceProvider {
        override val messageEvents: ObservableSink<MessengerUIObserver> = ZmMessengerUISink
        override val unreadEvents: ObservableSink<CustomMessageUIObserver> = ZmCustomMessageUISink
        override val mentionMessageUIObservable: ObservableSink<MentionMessageUIObserver> = ZmMentionMessageUISink
        override val mentionMessageMgr: MentionMessageMgr = ZmMentionMessageMgrNative()
        // Created along with the provider and returned by every getPTrackingMgr call, so all
        // callers share one native tracking manager.
        private val pTrackingMgr = ZmPTrackingMgrNative()

        override fun getPTrackingMgr(): PTrackingMgr = pTrackingMgr
    }

    fun getAccountProvider(): AccountProvider = accountProvider

    fun getMessageInfoProvider(): MessageInfoProvider = messageInfoProvider

    fun getIMServiceProvider(): IMServiceProvider = imServiceProvider

    fun getCoroutineScope(): CoroutineScope = scope
}
