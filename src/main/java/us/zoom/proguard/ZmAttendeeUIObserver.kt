/*
 * Declares no-op callbacks for a conference's attendee events, each given the ConfInstInfo of the
 * conference it came from. They cover connecting, Q&A questions and answers being added, received,
 * upvoted, marked, reopened, deleted or replied to live, composing indicators, user-list
 * refreshes, and webinar attendee changes such as raised hands, guest status and companion mode.
 */
package us.zoom.proguard

/**
 * Listener of ZmAttendeeUISink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface ZmAttendeeUIObserver {
    /**
     * bConnectSuccess carries whether the connection that notifyConnectStart announced for this
     * conference succeeded.
     */
    fun notifyConnectResult(confInstInfo: ConfInstInfo, bConnectSuccess: Boolean) {
    }

    fun notifyConnectStart(confInstInfo: ConfInstInfo) {
    }

    /**
     * bSuccess tells whether adding the answer with this answerID succeeded.
     */
    fun onAddAnswer(confInstInfo: ConfInstInfo, answerID: String, bSuccess: Boolean) {
    }

    fun onAddQuestion(confInstInfo: ConfInstInfo, questionID: String, bSuccess: Boolean) {
    }

    fun onAnswerSenderNameChanged(confInstInfo: ConfInstInfo, senderJID: String, questionID: String) {
    }

    fun onAttendeeAudioUnencryptedStatusChanged(confInstInfo: ConfInstInfo, nodeID: Long, audioUnencrypted: Boolean) {
    }

    fun onAttendeeUserListUpdated(confInstInfo: ConfInstInfo, qaBuddyListAction: Int) {
    }

    fun onChattedAttendeeUpdated(confInstInfo: ConfInstInfo, nodeID: Long) {
    }

    fun onQuestionMarkedAsAnswered(confInstInfo: ConfInstInfo, questionID: String) {
    }

    fun onQuestionMarkedAsDismissed(confInstInfo: ConfInstInfo, questionID: String) {
    }

    fun onReceiveAnswer(confInstInfo: ConfInstInfo, answerID: String) {
    }

    fun onReceiveQuestion(confInstInfo: ConfInstInfo, questionID: String) {
    }

    fun onRefreshQAUI(confInstInfo: ConfInstInfo) {
    }

    fun onReopenQuestion(confInstInfo: ConfInstInfo, questionID: String) {
    }

    /**
     * orderChanged tells whether withdrawing the vote moved the question in the list.
     */
    fun onRevokeUpvoteQuestion(confInstInfo: ConfInstInfo, questionID: String, orderChanged: Boolean) {
    }

    /**
     * orderChanged tells whether the new vote moved the question in the list.
     */
    fun onUpvoteQuestion(confInstInfo: ConfInstInfo, questionID: String, orderChanged: Boolean) {
    }

    fun onUserComposing(confInstInfo: ConfInstInfo, questionID: String) {
    }

    /**
     * All answers removed in one operation arrive together in answerIDs, with the operator's JID.
     */
    fun onUserDeleteAnswers(confInstInfo: ConfInstInfo, operatorJID: String, answerIDs: List<String>) {
    }

    /**
     * All questions removed in one operation arrive together in questionIDs, with the operator's
     * JID.
     */
    fun onUserDeleteQuestions(confInstInfo: ConfInstInfo, operatorJID: String, questionIDs: List<String>) {
    }

    fun onUserEndComposing(confInstInfo: ConfInstInfo, questionID: String) {
    }

    fun onUserEndLiving(confInstInfo: ConfInstInfo, questionID: String) {
    }

    fun onUserListUpdated(confInstInfo: ConfInstInfo) {
    }

    fun onUserLivingReply(confInstInfo: ConfInstInfo, questionID: String) {
    }

    fun onWebinarAttendeeCompanionModeChanged(confInstInfo: ConfInstInfo, nodeID: Long, bInCompanionMode: Boolean) {
    }

    fun onWebinarAttendeeGuestStatusChanged(confInstInfo: ConfInstInfo, nodeID: Long, isGuest: Boolean) {
    }

    fun onWebinarAttendeeLowerHand(confInstInfo: ConfInstInfo, nodeID: Long) {
    }

    fun onWebinarAttendeeRaisedHand(confInstInfo: ConfInstInfo, nodeID: Long) {
    }
}
