/*
 * Takes the callbacks of one message send; the base handlers only log each one, tagged with the
 * call's session id and the codes it carries, so a subclass overrides just the events it acts on.
 * A Factory makes a fresh adapter for each send, and the base adapter keeps no state between
 * calls.
 */
package us.zoom.proguard

/** The events of one send; the base handlers log them. */
open class SendEventAdapter {
    /** Makes the event handler of one send. */
    fun interface Factory {
        fun create(): SendEventAdapter
    }

    open fun onCallError(call: MessageCall, state: Int, xmppErrorCode: Int) {
        Logger2.w(TAG, "[onCallError] session=" + call.sessionId + ", state=" + state + ", xmpp=" + xmppErrorCode)
    }

    open fun onNetworkError(call: MessageCall, networkFailed: Boolean) {
        Logger2.w(TAG, "[onNetworkError] session=" + call.sessionId + ", failed=" + networkFailed)
    }

    /**
     * Only the state and the response's resultCode go into the log; the DLP action type and the
     * exception are passed on to overrides.
     */
    open fun onSendError(call: MessageCall, state: Int, dlpUserActiontype: Int, exception: Exception?, msgResponse: MessageResponse) {
        Logger2.w(TAG, "[onSendError] session=" + call.sessionId + ", state=" + state + ", code=" + msgResponse.resultCode)
    }

    open fun onResponse(call: MessageCall, response: MessageResponse, request: MessageRequest) {
        Logger2.i(TAG, "[onResponse] session=" + call.sessionId + ", code=" + response.resultCode + ", id=" + response.messageId)
    }

    open fun onStateChanged(call: MessageCall, state: Int) {
        Logger2.i(TAG, "[onStateChanged] session=" + call.sessionId + ", state=" + state)
    }

    private companion object {
        const val TAG = "SendEventAdapter"
    }
}
