package us.zoom.proguard

import us.zoom.component.sdk.messagesdk.ZmMessageSDKMgr

/**
 * The message SDK's providers. ZmMessageSDKMgr serves them; any other implementation (the native
 * messenger) hands out the manager's current ones.
 */
interface MessageSdkApi {

    val accountProvider: AccountProvider
        get() = ZmMessageSDKMgr.accountProvider

    val messageInfoProvider: MessageInfoProvider
        get() = ZmMessageSDKMgr.messageInfoProvider

    val iMServiceProvider: IMServiceProvider
        get() = ZmMessageSDKMgr.iMServiceProvider
}
