package us.zoom.proguard

/** Checks on a buddy's account; see ZoomBuddyExtendInfoNative. */
interface BuddyAccountChecker {
    fun isPBXAccount(jid: String?, runningEnv: Int): Boolean

    fun isSIPAccount(jid: String?, runningEnv: Int): Boolean

    fun isSameCompany(jid: String?, num: String?, runningEnv: Int): Boolean
}
