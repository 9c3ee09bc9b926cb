/*
 * Turns attendee and Q&A callbacks, each carrying a serialized conference instance, into typed
 * calls on ZmAttendeeUIObserver. Each public callback method follows the same path: it decodes the
 * bytes through the private decode helper and returns early on null. It then logs its arguments
 * and passes a receiver lambda to dispatchToObservers, which delegates to one ZmSinkDispatcher.
 * observe and unobserve register with that same dispatcher, and the object itself keeps no
 * per-conference or per-question state between calls.
 */
package us.zoom.component.sdk.meetingsdk.sink.webinar

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink
import us.zoom.proguard.ZmAttendeeUIObserver

/**
 * Decodes attendee UI callbacks from the native side and forwards them to the registered observers.
 * A callback whose conference instance bytes cannot be decoded is dropped.
 */
object ZmAttendeeUISink : ObservableSink<ZmAttendeeUIObserver> {

    /**
     * Log tag shared by every callback's log line; it is separate from the name string given to
     * the dispatcher below.
     */
    private const val TAG = "ZmAttendeeUISink"

    /**
     * The single dispatcher behind observe, unobserve and dispatchToObservers; because the sink is
     * an object, all registrations in the process share this one instance.
     */
    private val dispatcher = ZmSinkDispatcher<ZmAttendeeUIObserver>("AttendeeUISink")

    /**
     * Decoding goes through one helper so that every callback treats a null result the same way,
     * by leaving before it logs or dispatches.
     */
    private fun decode(bytes: ByteArray): ConfInstInfo? {
        return ConfInstCodec.decode(bytes)
    }

    fun NotifyConnectResult(confInstBytes: ByteArray, bConnectSuccess: Boolean) {
        // The elvis return exits NotifyConnectResult itself, so a payload that decodes to null
        // produces neither a log line nor an observer call.
        val confInstInfo = decode(confInstBytes) ?: return
        // Logging runs after decoding, so the message shows the decoded ConfInstInfo rather than
        // the raw byte array.
        Logger2.log(
            TAG,
            "NotifyConnectResult called, confInstInfo=${confInstInfo}, bConnectSuccess=${bConnectSuccess}"
        )
        // The lambda's receiver is ZmAttendeeUIObserver, so notifyConnectResult resolves against
        // each observer; confInstInfo is decoded once and the same object is handed to each of
        // them.
        dispatchToObservers { notifyConnectResult(confInstInfo, bConnectSuccess) }
    }

    /**
     * Carries nothing beyond the conference instance, so observers receive only confInstInfo.
     */
    fun NotifyConnectStart(confInstBytes: ByteArray) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.log(
            TAG,
            "NotifyConnectStart called, confInstInfo=${confInstInfo}"
        )
        dispatchToObservers { notifyConnectStart(confInstInfo) }
    }

    /**
     * bSuccess is forwarded without any branching here, so failed adds reach observers just like
     * successful ones.
     */
    fun OnAddAnswer(confInstBytes: ByteArray, answerID: String, bSuccess: Boolean) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.log(
            TAG,
            "OnAddAnswer called, confInstInfo=${confInstInfo}, answerID=${answerID}, bSuccess=${bSuccess}"
        )
        dispatchToObservers { onAddAnswer(confInstInfo, answerID, bSuccess) }
    }

    fun OnAddQuestion(confInstBytes: ByteArray, questionID: String, bSuccess: Boolean) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.log(
            TAG,
            "OnAddQuestion called, confInstInfo=${confInstInfo}, questionID=${questionID}, bSuccess=${bSuccess}"
        )
        dispatchToObservers { onAddQuestion(confInstInfo, questionID, bSuccess) }
    }

    /**
     * senderJID and questionID are both Strings, so a swapped argument order in the forwarded call
     * would still compile; keep the order matching the observer's parameters.
     */
    fun OnAnswerSenderNameChanged(
        confInstBytes: ByteArray,
        senderJID: String,
        questionID: String,
    ) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.log(
            TAG,
            "OnAnswerSenderNameChanged called, confInstInfo=${confInstInfo}, senderJID=${senderJID}, questionID=${questionID}"
        )
        dispatchToObservers { onAnswerSenderNameChanged(confInstInfo, senderJID, questionID) }
    }

    /**
     * nodeID and audioUnencrypted pass through unchanged; the sink keeps no per-node encryption
     * state.
     */
    fun OnAttendeeAudioUnencryptedStatusChanged(
        confInstBytes: ByteArray,
        nodeID: Long,
        audioUnencrypted: Boolean,
    ) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.log(
            TAG,
            "OnAttendeeAudioUnencryptedStatusChanged called, confInstInfo=${confInstInfo}, nodeID=${nodeID}, audioUnencrypted=${audioUnencrypted}"
        )
        dispatchToObservers { onAttendeeAudioUnencryptedStatusChanged(confInstInfo, nodeID, audioUnencrypted) }
    }

    /**
     * qaBuddyListAction is forwarded as a raw Int and is not interpreted or range-checked here.
     */
    fun OnAttendeeUserListUpdated(confInstBytes: ByteArray, qaBuddyListAction: Int) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.log(
            TAG,
            "OnAttendeeUserListUpdated called, confInstInfo=${confInstInfo}, qaBuddyListAction=${qaBuddyListAction}"
        )
        dispatchToObservers { onAttendeeUserListUpdated(confInstInfo, qaBuddyListAction) }
    }

    /**
     * Forwards only the node ID; nothing here checks that the node exists in the conference.
     */
    fun OnChattedAttendeeUpdated(confInstBytes: ByteArray, nodeID: Long) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.log(
            TAG,
            "OnChattedAttendeeUpdated called, confInstInfo=${confInstInfo}, nodeID=${nodeID}"
        )
        dispatchToObservers { onChattedAttendeeUpdated(confInstInfo, nodeID) }
    }

    /**
     * Answered and dismissed markings are separate callbacks with the same shape; the sink does
     * not keep a question's status between them.
     */
    fun OnQuestionMarkedAsAnswered(confInstBytes: ByteArray, questionID: String) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.log(
            TAG,
            "OnQuestionMarkedAsAnswered called, confInstInfo=${confInstInfo}, questionID=${questionID}"
        )
        dispatchToObservers { onQuestionMarkedAsAnswered(confInstInfo, questionID) }
    }

    fun OnQuestionMarkedAsDismissed(confInstBytes: ByteArray, questionID: String) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.log(
            TAG,
            "OnQuestionMarkedAsDismissed called, confInstInfo=${confInstInfo}, questionID=${questionID}"
        )
        dispatchToObservers { onQuestionMarkedAsDismissed(confInstInfo, questionID) }
    }

    /**
     * Receiving answers and questions follows the same decode, log and dispatch path; the ID
     * string goes through as is, even when empty.
     */
    fun OnReceiveAnswer(confInstBytes: ByteArray, answerID: String) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.log(
            TAG,
            "OnReceiveAnswer called, confInstInfo=${confInstInfo}, answerID=${answerID}"
        )
        dispatchToObservers { onReceiveAnswer(confInstInfo, answerID) }
    }

    fun OnReceiveQuestion(confInstBytes: ByteArray, questionID: String) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.log(
            TAG,
            "OnReceiveQuestion called, confInstInfo=${confInstInfo}, questionID=${questionID}"
        )
        dispatchToObservers { onReceiveQuestion(confInstInfo, questionID) }
    }

    /**
     * Like NotifyConnectStart, this has no payload beyond the conference instance.
     */
    fun OnRefreshQAUI(confInstBytes: ByteArray) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.log(
            TAG,
            "OnRefreshQAUI called, confInstInfo=${confInstInfo}"
        )
        dispatchToObservers { onRefreshQAUI(confInstInfo) }
    }

    /**
     * Reopening is forwarded independently of any earlier answered or dismissed callback for the
     * same questionID.
     */
    fun OnReopenQuestion(confInstBytes: ByteArray, questionID: String) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.log(
            TAG,
            "OnReopenQuestion called, confInstInfo=${confInstInfo}, questionID=${questionID}"
        )
        dispatchToObservers { onReopenQuestion(confInstInfo, questionID) }
    }

    /**
     * orderChanged comes from the caller and is forwarded as given; the sink does not compute vote
     * order.
     */
    fun OnRevokeUpvoteQuestion(confInstBytes: ByteArray, questionID: String, orderChanged: Boolean) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.log(
            TAG,
            "OnRevokeUpvoteQuestion called, confInstInfo=${confInstInfo}, questionID=${questionID}, orderChanged=${orderChanged}"
        )
        dispatchToObservers { onRevokeUpvoteQuestion(confInstInfo, questionID, orderChanged) }
    }

    /**
     * Same shape as OnRevokeUpvoteQuestion; a duplicate upvote for one questionID is dispatched
     * again, since nothing here deduplicates.
     */
    fun OnUpvoteQuestion(confInstBytes: ByteArray, questionID: String, orderChanged: Boolean) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.log(
            TAG,
            "OnUpvoteQuestion called, confInstInfo=${confInstInfo}, questionID=${questionID}, orderChanged=${orderChanged}"
        )
        dispatchToObservers { onUpvoteQuestion(confInstInfo, questionID, orderChanged) }
    }

    /**
     * Composing start and end arrive as separate callbacks, and no pairing between them is
     * enforced here.
     */
    fun OnUserComposing(confInstBytes: ByteArray, questionID: String) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.log(
            TAG,
            "OnUserComposing called, confInstInfo=${confInstInfo}, questionID=${questionID}"
        )
        dispatchToObservers { onUserComposing(confInstInfo, questionID) }
    }

    /**
     * Only the list's size is logged, so a call with three IDs logs answerIDs.size=3. The list
     * object itself goes to observers as is, without filtering.
     */
    fun OnUserDeleteAnswers(
        confInstBytes: ByteArray,
        operatorJID: String,
        answerIDs: List<String>,
    ) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.log(
            TAG,
            "OnUserDeleteAnswers called, confInstInfo=${confInstInfo}, operatorJID=${operatorJID}, answerIDs.size=${answerIDs.size}"
        )
        dispatchToObservers { onUserDeleteAnswers(confInstInfo, operatorJID, answerIDs) }
    }

    /**
     * Mirrors OnUserDeleteAnswers: the log records questionIDs.size, and the full list is
     * forwarded unchanged, including when it is empty.
     */
    fun OnUserDeleteQuestions(
        confInstBytes: ByteArray,
        operatorJID: String,
        questionIDs: List<String>,
    ) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.log(
            TAG,
            "OnUserDeleteQuestions called, confInstInfo=${confInstInfo}, operatorJID=${operatorJID}, questionIDs.size=${questionIDs.size}"
        )
        dispatchToObservers { onUserDeleteQuestions(confInstInfo, operatorJID, questionIDs) }
    }

    /**
     * An end-composing callback is dispatched even when no matching OnUserComposing was seen.
     */
    fun OnUserEndComposing(confInstBytes: ByteArray, questionID: String) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.log(
            TAG,
            "OnUserEndComposing called, confInstInfo=${confInstInfo}, questionID=${questionID}"
        )
        dispatchToObservers { onUserEndComposing(confInstInfo, questionID) }
    }

    /**
     * Live-reply start and end are forwarded separately; as with composing, the sink does not
     * track which questions are in a live reply.
     */
    fun OnUserEndLiving(confInstBytes: ByteArray, questionID: String) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.log(
            TAG,
            "OnUserEndLiving called, confInstInfo=${confInstInfo}, questionID=${questionID}"
        )
        dispatchToObservers { onUserEndLiving(confInstInfo, questionID) }
    }

    /**
     * Differs from OnAttendeeUserListUpdated in carrying no action code, so observers get only
     * confInstInfo.
     */
    fun OnUserListUpdated(confInstBytes: ByteArray) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.log(
            TAG,
            "OnUserListUpdated called, confInstInfo=${confInstInfo}"
        )
        dispatchToObservers { onUserListUpdated(confInstInfo) }
    }

    fun OnUserLivingReply(confInstBytes: ByteArray, questionID: String) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.log(
            TAG,
            "OnUserLivingReply called, confInstInfo=${confInstInfo}, questionID=${questionID}"
        )
        dispatchToObservers { onUserLivingReply(confInstInfo, questionID) }
    }

    /**
     * The node ID and companion-mode flag are forwarded unchanged; repeated calls with the same
     * flag are dispatched each time.
     */
    fun OnWebinarAttendeeCompanionModeChanged(
        confInstBytes: ByteArray,
        nodeID: Long,
        bInCompanionMode: Boolean,
    ) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.log(
            TAG,
            "OnWebinarAttendeeCompanionModeChanged called, confInstInfo=${confInstInfo}, nodeID=${nodeID}, bInCompanionMode=${bInCompanionMode}"
        )
        dispatchToObservers { onWebinarAttendeeCompanionModeChanged(confInstInfo, nodeID, bInCompanionMode) }
    }

    /**
     * Same shape as the companion-mode callback; isGuest is passed through without any check
     * against earlier values.
     */
    fun OnWebinarAttendeeGuestStatusChanged(
        confInstBytes: ByteArray,
        nodeID: Long,
        isGuest: Boolean,
    ) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.log(
            TAG,
            "OnWebinarAttendeeGuestStatusChanged called, confInstInfo=${confInstInfo}, nodeID=${nodeID}, isGuest=${isGuest}"
        )
        dispatchToObservers { onWebinarAttendeeGuestStatusChanged(confInstInfo, nodeID, isGuest) }
    }

    /**
     * Lower and raise hand are separate callbacks; with no hand state kept here, a repeated raise
     * for one node reaches observers twice.
     */
    fun OnWebinarAttendeeLowerHand(confInstBytes: ByteArray, nodeID: Long) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.log(
            TAG,
            "OnWebinarAttendeeLowerHand called, confInstInfo=${confInstInfo}, nodeID=${nodeID}"
        )
        dispatchToObservers { onWebinarAttendeeLowerHand(confInstInfo, nodeID) }
    }

    /**
     * Forwards the node ID only; which node raised its hand is left to observers.
     */
    fun OnWebinarAttendeeRaisedHand(confInstBytes: ByteArray, nodeID: Long) {
        val confInstInfo = decode(confInstBytes) ?: return
        Logger2.log(
            TAG,
            "OnWebinarAttendeeRaisedHand called, confInstInfo=${confInstInfo}, nodeID=${nodeID}"
        )
        dispatchToObservers { onWebinarAttendeeRaisedHand(confInstInfo, nodeID) }
    }

    /**
     * Expression body: returns whatever the dispatcher's observe returns.
     */
    override fun observe(observer: ZmAttendeeUIObserver) = dispatcher.observe(observer)

    /**
     * Removal goes to the same dispatcher that observe registered with.
     */
    override fun unobserve(observer: ZmAttendeeUIObserver) = dispatcher.unobserve(observer)

    /**
     * Each callback above dispatches through this public override, so a block sent from outside
     * takes the same route to observers.
     */
    override fun dispatchToObservers(block: ZmAttendeeUIObserver.() -> Unit) = dispatcher.dispatchToObservers(block)
}
