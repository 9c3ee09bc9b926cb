/*
 * Gives callers one static entry point to the mention-message manager and UI observable held by
 * ZmMessageSDKMgr.iMServiceProvider. Registering callbacks on the observable is separate from
 * registering the sink on the manager, and each has its own register and unregister pair.
 */
package us.zoom.zmsg.ptapp.mgr

import com.belrozo.videobox.ptapp.IMProtos
import kotlin.jvm.JvmStatic
import us.zoom.component.sdk.messagesdk.ZmMessageSDKMgr
import us.zoom.proguard.MentionMessageMgr
import us.zoom.proguard.MentionMessageUIObserver

object ZmMentionMessageMgr {

    const val TAG = "ZmMentionMessageMgr"

    /**
     * Read from the provider on every access, not cached.
     */
    private val nativeMgr: MentionMessageMgr
        get() {
            return ZmMessageSDKMgr.iMServiceProvider.mentionMessageMgr
        }

    /**
     * Returns the object itself, for Java callers that expect getInstance.
     */
    @JvmStatic
    fun getInstance() = this

    fun loadMentionMessages(isLoadFirstPage: Boolean): IMProtos.MentionMsgRequest? {
        return nativeMgr.loadMentionMessages(isLoadFirstPage)
    }

    fun registerMentionMessageUICallback(callback: MentionMessageUIObserver) {
        ZmMessageSDKMgr.iMServiceProvider.mentionMessageUIObservable.observe(callback)
    }

    fun registerMentionMessageUISink() {
        nativeMgr.registerMentionMessageUISink()
    }

    fun unregisterMentionMessageUICallback(callback: MentionMessageUIObserver) {
        ZmMessageSDKMgr.iMServiceProvider.mentionMessageUIObservable.unobserve(callback)
    }

    fun unregisterMentionMessageUISink() {
        nativeMgr.unregisterMentionMessageUISink()
    }
 }
