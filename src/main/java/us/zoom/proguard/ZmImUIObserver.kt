/*
 * Every method has an empty body, so an implementation only needs the methods it overrides. Server
 * search responses pair a request id and a result code with a protobuf payload. Local search
 * responses carry only the request id and the payload.
 */
package us.zoom.proguard

import com.belrozo.videobox.ptapp.IMProtos.ChannelMemberSearchResponse
import com.belrozo.videobox.ptapp.IMProtos.ChannelSearchResponse
import com.belrozo.videobox.ptapp.IMProtos.FileFilterSearchResults
import com.belrozo.videobox.ptapp.IMProtos.MessageContentSearchResponse
import com.belrozo.videobox.ptapp.IMProtos.SearchMessageBySenderResponse

/**
 * Listener of ZmImUISink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface ZmImUIObserver {
    /**
     * Unlike the search responses, this callback puts the result code before reqID.
     */
    fun OnUnsupportMessageRecevied(result: Int, reqID: String?, session: String?, msgGuids: String?) {
    }

    fun Indicate_SearchMessageBySenderResponse(reqID: String?, result: Int, response: SearchMessageBySenderResponse?) {
    }

    /**
     * Here the result code comes first and the id is spelled reqId. Matched members arrive split
     * into two string lists, those in the container and those not in it.
     */
    fun Indicate_ExhaustiveSearchContactResponse(result: Int, searchKey: String?, reqId: String?, inContainerMembers: MutableList<String>?, notInContainerMembers: MutableList<String>?) {
    }

    fun Indicate_SearchContactAndChannelResponse(result: Int, searchKey: String?, reqId: String?, resultJids: MutableList<String>?) {
    }

    fun Indicate_SearchFileResponse(reqID: String?, result: Int, response: FileFilterSearchResults?) {
    }

    fun Indicate_SearchMessageResponse(reqID: String?, result: Int, response: MessageContentSearchResponse?) {
    }

    fun Indicate_SearchChannelResponse(reqID: String?, result: Int, response: ChannelSearchResponse?) {
    }

    fun Indicate_SearchChannelMemberResponse(reqID: String?, result: Int, response: ChannelMemberSearchResponse?) {
    }

    fun Indicate_LocalSearchFileResponse(reqID: String?, response: FileFilterSearchResults?) {
    }

    fun Indicate_LocalSearchMSGResponse(reqID: String?, response: MessageContentSearchResponse?) {
    }

    fun Indicate_LocalSearchContactResponse(reqID: String?, contacts: List<String>?) {
    }

    fun Indicate_QueryLocalMsgCtxResponse(reqID: String?, msgIDs: List<String>?) {
    }

    fun Notify_AsyncMUCGroupInfoUpdated(groupid: String?) {
    }
}
