/*
 * Answers buddy account checks through native calls, each guarded by whether the message SDK is
 * initialized.
 */
package us.zoom.component.sdk.messagesdk.jni.buddy

import us.zoom.component.sdk.messagesdk.ZmMessageSDKMgr
import us.zoom.proguard.BuddyAccountChecker

class ZoomBuddyExtendInfoNative: BuddyAccountChecker {

    private fun isAvailable() = ZmMessageSDKMgr.isInitialized()

    override fun isPBXAccount(jid: String?, runningEnv: Int): Boolean {
        // When the SDK is not initialized, the native call is skipped and false is returned, so
        // false can also mean the check never ran.
        if (isAvailable()) {
            return isPBXAccountImpl(jid, runningEnv)
        }
        return false
    }

    override fun isSIPAccount(jid: String?, runningEnv: Int): Boolean {
        if (isAvailable()) {
            return isSIPAccountImpl(jid, runningEnv)
        }
        return false
    }

    /**
     * num is passed to native code as given, null included.
     */
    override fun isSameCompany(jid: String?, num: String?, runningEnv: Int): Boolean {
        if (isAvailable()) {
            return isSameCompanyImpl(jid, num, runningEnv)
        }
        return false
    }

    private external fun isPBXAccountImpl(jid: String?, runningEnv: Int): Boolean

    private external fun isSIPAccountImpl(jid: String?, runningEnv: Int): Boolean

    private external fun isSameCompanyImpl(jid: String?, num: String?, runningEnv: Int): Boolean
}
