/*
 * Receives chat search results and group-info notifications from its callers, logs each one, and
 * hands it to the observers registered with one shared ZmSinkDispatcher. Callbacks whose result
 * arrives as a byte array are decoded into the matching IMProtos message first. The public method
 * parses the bytes, and a private Inner method logs and dispatches the typed value. A null or
 * empty array skips parsing. Both that case and a parse failure reach observers as null, or as an
 * empty list for the contact and message-context callbacks. Observers receive nothing until
 * registered through observe, and they stop after unobserve.
 */
package us.zoom.component.sdk.messagesdk.sink.chat

import com.belrozo.videobox.ptapp.IMProtos.ChannelMemberSearchResponse
import com.belrozo.videobox.ptapp.IMProtos.ChannelSearchResponse
import com.belrozo.videobox.ptapp.IMProtos.ContactSearchResponse
import com.belrozo.videobox.ptapp.IMProtos.FileFilterSearchResults
import com.belrozo.videobox.ptapp.IMProtos.LocalSearchMsgCtx
import com.belrozo.videobox.ptapp.IMProtos.MessageContentSearchResponse
import com.belrozo.videobox.ptapp.IMProtos.SearchMessageBySenderResponse

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.ZmImUIObserver
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink

/**
 * Being a Kotlin object, there is a single instance, so every caller of observe, unobserve and the
 * callbacks goes through the same dispatcher.
 */
object ZmImUISink : ObservableSink<ZmImUIObserver> {

    /**
     * Used both as the log tag and as the dispatcher's constructor argument.
     */
    private const val TAG = "ZmImUISink"

    /**
     * Holds the observer registrations; the three ObservableSink overrides at the end only
     * delegate to it.
     */
    private val dispatcher = ZmSinkDispatcher<ZmImUIObserver>(TAG)

    /**
     * Plain pass-through: the arguments are logged and forwarded unchanged, nulls included, with
     * no decoding step.
     */
    fun OnUnsupportMessageRecevied(
        result: Int,
        reqID: String?,
        session: String?,
        msgGuids: String?
    ) {
        Logger2.info(TAG, "OnUnsupportMessageRecevied called, result: $result, reqID: $reqID, session: $session, msgGuids: $msgGuids")
        dispatchToObservers {
            // Inside the dispatch lambda, this is the observer (the lambda's receiver), so the
            // call reaches the observer method of the same name, not this sink's method.
            this.OnUnsupportMessageRecevied(result, reqID, session, msgGuids)
        }
    }

    /**
     * Takes the already-decoded message, or null, so logging and dispatch happen once whatever the
     * decode outcome was.
     */
    private fun indicate_SearchMessageBySenderResponseInner(
        reqID: String?,
        result: Int,
        response: SearchMessageBySenderResponse?
    ) {
        Logger2.info(TAG, "Indicate_SearchMessageBySenderResponse called, reqID: $reqID, result: $result")
        dispatchToObservers { this.Indicate_SearchMessageBySenderResponse(reqID, result, response) }
    }

    /**
     * Example: a null or zero-length array yields null without parsing; malformed bytes throw
     * inside runCatching, are logged, and also yield null; valid bytes yield the parsed message.
     * In all three cases the Inner method runs exactly once.
     */
    fun Indicate_SearchMessageBySenderResponse(
        reqID: String?,
        result: Int,
        response: ByteArray?
    ) {
        // A payload that fails to parse is logged and passed on as no result
        Result.runCatching {
            // The safe call with == true is false for both a null and a zero-length array, so
            // neither is handed to parseFrom and both become null.
            if (response?.isNotEmpty() == true) {
                // Any exception thrown here is caught by runCatching instead of escaping to the
                // caller of this callback.
                SearchMessageBySenderResponse.parseFrom(response)
            } else {
                null
            }
        }.onFailure {
            Logger2.error(TAG, it, "Indicate_SearchMessageBySenderResponseImpl, parse content failed!")
        }.getOrNull().also {
            indicate_SearchMessageBySenderResponseInner(reqID, result, it)
        }
    }

    /**
     * Both member lists pass through unchanged, so all observers receive the same list objects,
     * null included.
     */
    fun Indicate_ExhaustiveSearchContactResponse(
        result: Int,
        searchKey: String?,
        reqId: String?,
        inContainerMembers: MutableList<String>?,
        notInContainerMembers: MutableList<String>?
    ) {
        Logger2.info(TAG, "Indicate_ExhaustiveSearchContactResponse called, result: $result, searchKey: $searchKey, reqId: $reqId")
        dispatchToObservers {
            this.Indicate_ExhaustiveSearchContactResponse(
                result,
                searchKey,
                reqId,
                inContainerMembers,
                notInContainerMembers
            )
        }
    }

    /**
     * Same pass-through as above: the result JIDs are forwarded as given, with no copying or
     * parsing.
     */
    fun Indicate_SearchContactAndChannelResponse(
        result: Int,
        searchKey: String?,
        reqId: String?,
        resultJids: MutableList<String>?
    ) {
        Logger2.info(TAG, "Indicate_SearchContactAndChannelResponse called, result: $result, searchKey: $searchKey, reqId: $reqId")
        dispatchToObservers {
            this.Indicate_SearchContactAndChannelResponse(
                result,
                searchKey,
                reqId,
                resultJids
            )
        }
    }

    /**
     * Same role as the sender-search Inner method, but for file search results.
     */
    private fun indicate_SearchFileResponseInner(
        reqID: String?,
        result: Int,
        response: FileFilterSearchResults?
    ) {
        Logger2.info(TAG, "Indicate_SearchFileResponse called, reqID: $reqID, result: $result")
        dispatchToObservers { this.Indicate_SearchFileResponse(reqID, result, response) }
    }

    /**
     * Follows the parse-or-null pattern of Indicate_SearchMessageBySenderResponse, decoding the
     * bytes as FileFilterSearchResults.
     */
    fun Indicate_SearchFileResponse(
        reqID: String?,
        result: Int,
        response: ByteArray?
    ) {
        Result.runCatching {
            if (response?.isNotEmpty() == true) {
                FileFilterSearchResults.parseFrom(response)
            } else {
                null
            }
        }.onFailure {
            Logger2.error(TAG, it, "Indicate_SearchFileResponseImpl, parse content failed!")
        }.getOrNull().also {
            indicate_SearchFileResponseInner(reqID, result, it)
        }
    }

    private fun indicate_SearchMessageResponseInner(
        reqID: String?,
        result: Int,
        response: MessageContentSearchResponse?
    ) {
        Logger2.info(TAG, "Indicate_SearchMessageResponse called, reqID: $reqID, result: $result")
        dispatchToObservers { this.Indicate_SearchMessageResponse(reqID, result, response) }
    }

    /**
     * Parse-or-null pattern again, with the bytes decoded as MessageContentSearchResponse.
     */
    fun Indicate_SearchMessageResponse(
        reqID: String?,
        result: Int,
        response: ByteArray?
    ) {
        Result.runCatching {
            if (response?.isNotEmpty() == true) {
                MessageContentSearchResponse.parseFrom(response)
            } else {
                null
            }
        }.onFailure {
            Logger2.error(TAG, it, "Indicate_SearchMessageResponseImpl, parse content failed!")
        }.getOrNull().also {
            indicate_SearchMessageResponseInner(reqID, result, it)
        }
    }

    private fun indicate_SearchChannelResponseInner(
        reqID: String?,
        result: Int,
        response: ChannelSearchResponse?
    ) {
        Logger2.info(TAG, "Indicate_SearchChannelResponse called, reqID: $reqID, result: $result")
        dispatchToObservers { this.Indicate_SearchChannelResponse(reqID, result, response) }
    }

    /**
     * Parse-or-null pattern, decoding a ChannelSearchResponse.
     */
    fun Indicate_SearchChannelResponse(
        reqID: String?,
        result: Int,
        response: ByteArray?
    ) {
        Result.runCatching {
            if (response?.isNotEmpty() == true) {
                ChannelSearchResponse.parseFrom(response)
            } else {
                null
            }
        }.onFailure {
            Logger2.error(TAG, it, "Indicate_SearchChannelResponseImpl, parse content failed!")
        }.getOrNull().also {
            indicate_SearchChannelResponseInner(reqID, result, it)
        }
    }

    private fun indicate_SearchChannelMemberResponseInner(
        reqID: String?,
        result: Int,
        response: ChannelMemberSearchResponse?
    ) {
        Logger2.info(TAG, "Indicate_SearchChannelMemberResponse called, reqID: $reqID, result: $result")
        dispatchToObservers { this.Indicate_SearchChannelMemberResponse(reqID, result, response) }
    }

    /**
     * Parse-or-null pattern, decoding a ChannelMemberSearchResponse.
     */
    fun Indicate_SearchChannelMemberResponse(
        reqID: String?,
        result: Int,
        response: ByteArray?
    ) {
        Result.runCatching {
            if (response?.isNotEmpty() == true) {
                ChannelMemberSearchResponse.parseFrom(response)
            } else {
                null
            }
        }.onFailure {
            Logger2.error(TAG, it, "Indicate_SearchChannelMemberResponseImpl, parse content failed!")
        }.getOrNull().also {
            indicate_SearchChannelMemberResponseInner(reqID, result, it)
        }
    }

    /**
     * The local-search callbacks carry no result code, so only the request id and the decoded
     * payload are logged and forwarded.
     */
    private fun indicate_LocalSearchFileResponseInner(
        reqID: String?,
        response: FileFilterSearchResults?
    ) {
        Logger2.info(TAG, "Indicate_LocalSearchFileResponse called, reqID: $reqID")
        dispatchToObservers { this.Indicate_LocalSearchFileResponse(reqID, response) }
    }

    /**
     * Decodes the same FileFilterSearchResults type as the remote file search, using the same
     * empty and failure handling.
     */
    fun Indicate_LocalSearchFileResponse(
        reqID: String?,
        response: ByteArray?
    ) {
        Result.runCatching {
            if (response?.isNotEmpty() == true) {
                FileFilterSearchResults.parseFrom(response)
            } else {
                null
            }
        }.onFailure {
            Logger2.error(TAG, it, "Indicate_LocalSearchFileResponseImpl, parse content failed!")
        }.getOrNull().also {
            indicate_LocalSearchFileResponseInner(reqID, it)
        }
    }

    private fun indicate_LocalSearchMSGResponseInner(
        reqID: String?,
        response: MessageContentSearchResponse?
    ) {
        Logger2.info(TAG, "Indicate_LocalSearchMSGResponse called, reqID: $reqID")
        dispatchToObservers { this.Indicate_LocalSearchMSGResponse(reqID, response) }
    }

    /**
     * Decodes the same MessageContentSearchResponse type as the remote message search.
     */
    fun Indicate_LocalSearchMSGResponse(
        reqID: String?,
        response: ByteArray?
    ) {
        Result.runCatching {
            if (response?.isNotEmpty() == true) {
                MessageContentSearchResponse.parseFrom(response)
            } else {
                null
            }
        }.onFailure {
            Logger2.error(TAG, it, "Indicate_LocalSearchMSGResponseImpl, parse content failed!")
        }.getOrNull().also {
            indicate_LocalSearchMSGResponseInner(reqID, it)
        }
    }

    /**
     * The size in the log is 0 both for a null list and for an empty one.
     */
    private fun indicate_LocalSearchContactResponseInner(
        reqID: String?,
        contacts: List<String>?
    ) {
        Logger2.info(TAG, "Indicate_LocalSearchContactResponse called, reqID: $reqID, contacts size: ${contacts?.size ?: 0}")
        dispatchToObservers { this.Indicate_LocalSearchContactResponse(reqID, contacts) }
    }

    /**
     * Only the JID list of the parsed response is kept, and observers always receive a non-null
     * list.
     */
    fun Indicate_LocalSearchContactResponse(
        reqID: String?,
        response: ByteArray?
    ) {
        Result.runCatching {
            if (response?.isNotEmpty() == true) {
                ContactSearchResponse.parseFrom(response).jidList
            } else {
                null
            }
        }.onFailure {
            Logger2.error(TAG, it, "Indicate_LocalSearchContactResponseImpl, parse content failed!")
        }.getOrDefault(emptyList()).also {
            indicate_LocalSearchContactResponseInner(reqID, it ?: emptyList())
        }
    }

    /**
     * Mirrors the contact Inner method: a non-null list is expected, and a null one is logged with
     * size 0.
     */
    private fun indicate_QueryLocalMsgCtxResponseInner(reqID: String?, msgIDs: List<String>?) {
        Logger2.info(TAG, "Indicate_QueryLocalMsgCtxResponse called, reqID: $reqID, msgIDs size: ${msgIDs?.size ?: 0}")
        dispatchToObservers { this.Indicate_QueryLocalMsgCtxResponse(reqID, msgIDs) }
    }

    /**
     * Like the contact callback, this keeps a single list from the parsed LocalSearchMsgCtx and
     * never hands observers null.
     */
    fun Indicate_QueryLocalMsgCtxResponse(
        reqID: String?,
        response: ByteArray?
    ) {
        Result.runCatching {
            if (response?.isNotEmpty() == true) {
                // The payload's sessionid list is what observers receive as the msgIDs argument.
                LocalSearchMsgCtx.parseFrom(response).sessionidList
            } else {
                null
            }
        }.onFailure {
            Logger2.error(TAG, it, "Indicate_QueryLocalMsgCtxResponseImpl, parse content failed!")
        }.getOrDefault(emptyList()).also {
            indicate_QueryLocalMsgCtxResponseInner(reqID, it ?: emptyList())
        }
    }

    /**
     * Pass-through notification: the group id is logged and forwarded as given.
     */
    fun Notify_AsyncMUCGroupInfoUpdated(groupid: String?) {
        Logger2.info(TAG, "Notify_AsyncMUCGroupInfoUpdated called, groupid: $groupid")
        dispatchToObservers { this.Notify_AsyncMUCGroupInfoUpdated(groupid) }
    }

    /**
     * Registration is entirely up to the dispatcher; this sink keeps no observer state of its own.
     */
    override fun observe(observer: ZmImUIObserver) {
        dispatcher.observe(observer)
    }

    override fun unobserve(observer: ZmImUIObserver) {
        dispatcher.unobserve(observer)
    }

    /**
     * Every callback above funnels through here, so any change to delivery happens in the
     * dispatcher.
     */
    override fun dispatchToObservers(block: ZmImUIObserver.() -> Unit) {
        dispatcher.dispatchToObservers(block)
    }
}
