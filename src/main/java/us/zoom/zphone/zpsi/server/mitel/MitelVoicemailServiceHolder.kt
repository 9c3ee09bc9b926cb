package us.zoom.zphone.zpsi.server.mitel

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.PBXModuleProvider

/**
 * The Mitel voicemail lists of the engine: the full list (the default one) and the unheard one,
 * each through its own list controller, made on first use. Which of them the page shows is the
 * unread-only filter kept here.
 */
class MitelVoicemailServiceHolder private constructor() {
    companion object {
        private val INSTANCE: MitelVoicemailServiceHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MitelVoicemailServiceHolder() }

        @JvmStatic
        fun getInstance(): MitelVoicemailServiceHolder = INSTANCE

        @JvmStatic
        fun instance(): MitelVoicemailServiceHolder = INSTANCE
    }

    private var defaultController: IMitelVoicemailListController? = null
    private var unheardController: IMitelVoicemailListController? = null
    private var unreadOnly = false

    private fun service(): IMitelVoicemailService? = PBXModuleProvider.getInstance().getMitelModule()?.getVoicemailService()

    /** The controller of the full list ([isDefault]) or of the unheard list, made and listened to on first use. */
    fun getListController(isDefault: Boolean): IMitelVoicemailListController? {
        val existing = if (isDefault) defaultController else unheardController
        if (existing != null) return existing
        val service = service() ?: return null
        val created = (if (isDefault) service.createDefaultListController() else service.createUnheardListController()) ?: return null
        created.addListener()
        if (isDefault) defaultController = created else unheardController = created
        return created
    }

    private fun currentController(): IMitelVoicemailListController? = getListController(!unreadOnly)

    fun isUnreadOnly(): Boolean = unreadOnly

    /** The list shown while the unread-only filter is on is not the default one. */
    fun isRestricted(): Boolean = unreadOnly

    /** True when the filter changed. */
    fun setUnreadOnly(unreadOnly: Boolean): Boolean {
        if (this.unreadOnly == unreadOnly) return false
        this.unreadOnly = unreadOnly
        return true
    }

    /** The messages the engine already holds for the shown list; null when there is no list. */
    fun getCachedMessages(): List<MitelVoicemailItem>? =
        currentController()?.getFullMessageList()?.listList?.map { MitelVoicemailItem.fromProto(it) }

    fun isLoadAvailable(): Boolean = currentController() != null

    /** Asks the engine to fetch the shown list; pages of it arrive through the list listener. */
    fun loadMessages(): Boolean = currentController()?.fetchFullMessageList() ?: false

    fun findMessage(isDefault: Boolean, messageId: String): MitelVoicemailItem? =
        getListController(isDefault)?.getMessageById(messageId)?.let { MitelVoicemailItem.fromProto(it) }

    /** Sends one operation (1 mark heard/unheard, 2 delete) on a message of the shown list; the request id, or "". */
    fun operateMessage(messageId: String, pos: Int, op: Int, heard: Boolean = false): String {
        val data = PhoneProtos.MitelVMMessageOpDataProto.newBuilder()
            .setMessageId(messageId).setPos(pos).setOp(op).setIsHeard(heard).build()
        return currentController()?.operateMessage(data) ?: ""
    }

    /** The same operation on several messages (id to position); the request id, or "". */
    fun operateMessages(items: Map<String, Int>, op: Int, heard: Boolean = false): String {
        val list = PhoneProtos.MitelVMMessageOpDataListProto.newBuilder()
        for ((id, pos) in items) {
            list.addList(PhoneProtos.MitelVMMessageOpDataProto.newBuilder().setMessageId(id).setPos(pos).setOp(op).setIsHeard(heard))
        }
        return currentController()?.bulkOperateMessages(list.build()) ?: ""
    }

    /** Asks the engine for one message's content (recording url, transcription); the request id, or null. */
    fun fetchMessageContent(messageId: String?): String? {
        if (messageId.isNullOrEmpty()) return null
        return currentController()?.fetchMessageContent(messageId)
    }

    /** Saves where a message's recording was downloaded, in the engine's list ([isDefault] or unheard). */
    fun updateLocalPath(isDefault: Boolean, messageId: String?, path: String) {
        if (messageId.isNullOrEmpty()) return
        getListController(isDefault)?.setAudioLocalPath(messageId, path)
    }

    /**
     * A controller that downloads [url] to [localPathWithoutExt], its progress and end told to
     * [listener]; its download() starts it. Null without a voicemail service or url.
     */
    fun createDownloadController(
        url: String?,
        localPathWithoutExt: String,
        listener: IMitelVMDownloadControllerListenerUI.DownloadListener
    ): IMitelVMDownloadController? {
        if (url.isNullOrEmpty()) return null
        val controller = service()?.createDownloadController(url, localPathWithoutExt) ?: return null
        controller.addListener4(listener)
        controller.attachListener()
        return controller
    }

    fun releaseDownloadController(controller: IMitelVMDownloadController) {
        controller.clearListener2()
        service()?.destroyDownloadController(controller)
    }
}
