/*
 * Holds the message SDK's process-wide state: an application context, a replaceable
 * MessageSdkComponents holder that supplies providers and a coroutine scope, and an initialized
 * flag. initialize loads the native library and hands the message type to native code once.
 * release cancels child jobs and installs fresh components, after which initialize may run again.
 */
package us.zoom.component.sdk.messagesdk

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import us.zoom.proguard.AccountProvider
import us.zoom.proguard.IMServiceProvider
import us.zoom.proguard.Logger2
import us.zoom.proguard.MessageInfoProvider
import us.zoom.proguard.MessageSdkApi
import us.zoom.proguard.MessageSdkComponents

object ZmMessageSDKMgr : MessageSdkApi {
    private const val TAG = "ZmMessageSDKMgr"

    private var sdkComponents = MessageSdkComponents()
    private var initialized = false

    lateinit var appCtx: Context

    /**
     * The getter reads through on every access, so after resetSdkComponents callers get the new
     * holder's provider.
     */
    override val accountProvider: AccountProvider
        get() = sdkComponents.getAccountProvider()

    override val messageInfoProvider: MessageInfoProvider
        get() = sdkComponents.getMessageInfoProvider()

    override val iMServiceProvider: IMServiceProvider
        get() = sdkComponents.getIMServiceProvider()

    /** The chat service, as the meeting's toolbar names it. */
    val imServiceProvider: IMServiceProvider
        get() = iMServiceProvider

    fun attachAppContext(context: Context) {
        Logger2.i(TAG, "setAppContext called")
        appCtx = context
    }

    fun getCoroutineScope(): CoroutineScope = sdkComponents.getCoroutineScope()

    fun initialize(messageType: Int) {
        // Repeat calls while initialized are ignored, including calls with a different
        // messageType.
        if (!initialized) {
            Logger2.i(TAG, "initialize called, messageType=$messageType")
            // The library must load before the external call below, or that call cannot be linked.
            loadNativeLibrary()
            setMessageTypeImpl(messageType)
            initialized = true
        }
    }

    fun isInitialized() = initialized

    @JvmStatic
    fun warmUp() {

    }

    fun release() {
        if (initialized) {
            Logger2.i(TAG, "release called")
            // Cancellation happens before the reset, because afterwards getCoroutineScope returns
            // the new holder's scope.
            getCoroutineScope().coroutineContext.cancelChildren()
            resetSdkComponents()
            initialized = false
        }
    }


    private fun loadNativeLibrary() {
        System.loadLibrary("zMsgUI")
    }

    private external fun setMessageTypeImpl(type: Int)

    fun resetSdkComponents() {
        sdkComponents = MessageSdkComponents()
    }
}
