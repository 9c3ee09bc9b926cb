package us.zoom.proguard

import android.content.Context
import us.zoom.component.sdk.loader.jni.ZmMainboardNative
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.component.sdk.messagesdk.ZmMessageSDKMgr
import us.zoom.component.sdk.messagesdk.jni.message.ZmForwardMessageMgrNative
import us.zoom.component.sdk.messagesdk.jni.message.ZmNormalMessageMgrNative
import us.zoom.component.sdk.zappsdk.ZmAppSDKMgr

/**
 * Starts the SDKs at the app's start: the common SDK and the loader first, then the meeting,
 * message and apps SDKs (each loads its native libraries once), and registers the message sinks
 * with the engine, so that its callbacks reach the listeners registered with the sinks.
 */
object ZmSdkInitializer {

    /** The client type that the app passes to each SDK. */
    private const val CLIENT_TYPE = 0

    fun initialize(context: Context) {
        val appContext = context.applicationContext
        ZmCommonSdkMgr.initialize()

        ZmMeetingSDKMgr.initContext(appContext)
        ZmMeetingSDKMgr.initialize(ZmMainboardNative().isNeonSupported, CLIENT_TYPE)

        ZmMessageSDKMgr.attachAppContext(appContext)
        ZmMessageSDKMgr.initialize(CLIENT_TYPE)
        ZmNormalMessageMgrNative().registerNormalMessageUISink()
        ZmForwardMessageMgrNative().registerForwardMessageUISink()
        ZmMessageSDKMgr.iMServiceProvider.mentionMessageMgr.registerMentionMessageUISink()

        ZmAppSDKMgr.attachAppContext(appContext)
        ZmAppSDKMgr.initialize(CLIENT_TYPE)
    }
}
