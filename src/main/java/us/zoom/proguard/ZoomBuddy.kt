package us.zoom.proguard

import us.zoom.component.sdk.messagesdk.jni.buddy.ZoomBuddyNative

/** A chat contact as the native chat engine holds it; its fields are read through ZoomBuddyNative by the handle. */
open class ZoomBuddy(val nativeHandle: Long) {
    val jid: String?
        get() = ZoomBuddyNative().getJid(this)
    val screenName: String?
        get() = ZoomBuddyNative().getScreenName(this)
    val signature: String?
        get() = ZoomBuddyNative().getSignature(this)
    /** A contact I added myself (not one of my organisation's directory). */
    val isPersonalContact: Boolean
        get() = ZoomBuddyNative().isPersonalContact(this)
}
