package us.zoom.proguard

import com.belrozo.videobox.ptapp.IMProtos
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.ptapp.trigger.TopSidebarUICommonMgr
import us.zoom.zmsg.ptapp.trigger.ZoomChatSession
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger
import java.util.UUID

/** The engine's meeting-chat events a receiver hears. */
interface MeetingNotificationListener {
    fun Notify_CMCMeetingListUpdated(response: IMProtos.CMCMeetingInfoListResponse)

    fun Notify_MeetingDataChanged()

    fun PMC_NotifyMeetingInfoChanged(groupID: String)
}

/** Makes chat-list items of the engine's sessions. */
object ChatListItemFactory {
    @JvmStatic
    fun toListItem(
        zoomMessenger: ZoomMessenger,
        session: ZoomChatSession,
        topSidebarUICommonMgr: TopSidebarUICommonMgr,
        navContext: NavContext,
        flags: Int,
    ): ChatListItem? = ChatListItem.fromSession(ZimMsgModule.getInstance(), navContext, session.sessionId)
}

/**
 * The meeting chats' list requests: each load asks for the list under a new request id (its answer comes as
 * Notify_CMCMeetingListUpdated with that id); a response's meetings become items.
 */
object MeetingListHelper {
    private val requestIds = MutableSharedFlow<String>(extraBufferCapacity = 8)

    @JvmStatic
    fun getRequestIdFlow(): Flow<String> = requestIds

    /** Starts a request of the meeting list; its id. */
    @JvmStatic
    fun newRequest(): String = UUID.randomUUID().toString().also { requestIds.tryEmit(it) }

    /** The meetings' chats of [list] (a CMCMeetingInfoList from the engine) into [out], through [toItem]. */
    @JvmStatic
    fun processList(list: IMProtos.CMCMeetingInfoList, out: MutableList<ChatListItem>, toItem: (String) -> ChatListItem?) {
        list.infoListList.mapNotNullTo(out) { info -> info.sessionId.takeIf { it.isNotEmpty() }?.let(toItem) }
    }

    @JvmStatic
    fun processResponse(
        response: IMProtos.CMCMeetingInfoListResponse,
        zoomMessenger: ZoomMessenger,
        out: MutableList<ChatListItem>,
        toItem: (String) -> ChatListItem?,
    ) {
        processList(response.result, out, toItem)
    }
}

/** The meeting-chat receiver's handler: a change of the chats asks for the meetings again. */
class MeetingChatUiHelper(private val listener: MeetingNotificationListener) : CallReceiverHandler {
    override fun onSessionsChanged() {
        listener.Notify_MeetingDataChanged()
    }
}

/** The chats of meetings (the Meeting chats tab): the engine lists them, so every chat it gives is one. */
class MeetingChatDataFilter : DataFilter {
    override fun accept(item: ChatListItem): Boolean = true
}

/** The Meeting chats tab's filter. */
class MeetingChatFilterViewModel : BaseFilterViewModel()

/** Loads the meeting chats the engine holds (getCMCMeetingList) and asks it for the list anew. */
class MeetingChatDataSource(private val dataFilter: DataFilter, private val dataStore: DataStore) :
    us.zoom.zmsg.list.PageLoader<String, ChatListItem>() {
    private val results = androidx.lifecycle.MutableLiveData<UiState<PageResult>>()

    override fun getResults(): androidx.lifecycle.LiveData<UiState<PageResult>> = results

    override fun load(firstScreen: Boolean, loadMore: Boolean, loadArg: ListLoadRequest?) {
        val messenger = ZimMsgModule.getInstance()
        val items = mutableListOf<ChatListItem>()
        messenger.zoomMessenger?.getCMCMeetingList()?.takeIf { it.isNotEmpty() }?.let { bytes ->
            MeetingListHelper.processList(IMProtos.CMCMeetingInfoList.parseFrom(bytes), items) {
                ChatListItem.fromSession(messenger, ChatInputFactory.getInstance(), it)
            }
        }
        MeetingListHelper.newRequest()
        results.value = UiState.success(PageResult(items.filter { dataFilter.accept(it) }, loadMore))
        results.value = UiState.reset()
    }
}
