package us.zoom.proguard

/**
 * Listener of ZmThreadDataUISink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface ZmThreadDataUIObserver {
    fun OnGetThreadData(data: ByteArray?) {
    }

    fun OnGetCommentData(data: ByteArray?) {
    }

    fun OnThreadContextSynced(channel: String?, threadId: String?, xmsReqId: String?) {
    }

    fun OnThreadContextUpdate(channel: String?, threadId: String?) {
    }

    fun OnFetchEmojiCountInfo(xmsReqId: String?, channel: String?, msgs: MutableList<String>?, success: Boolean) {
    }

    fun OnFetchEmojiDetailInfo(xmsReqId: String?, channel: String?, msg: String?, emoji: String?, success: Boolean) {
    }

    fun OnMessageEmojiInfoUpdated(channel: String?, msg: String?) {
    }

    fun OnSyncThreadCommentCount(reqId: String?, channel: String?, msgs: MutableList<String>?, success: Boolean) {
    }

    fun OnEmojiCountInfoLoadedFromDB(channel: String?) {
    }

    fun OnMSGDBExistence(reqId: String?, channel: String?, msg: String?, exist: Boolean) {
    }
}
