package us.zoom.proguard

/**
 * Listener of the meeting's Q&A and raised hands, heard from the attendee sink (ZmAttendeeUISink):
 * each method hears the callback that it pairs with below. All do nothing by default.
 */
interface QaListener : ZmAttendeeUIObserver {
    fun onQuestionAdded(confInstInfo: ConfInstInfo, questionID: String) {
    }

    fun onAnswerAdded(confInstInfo: ConfInstInfo, answerID: String) {
    }

    fun onHandRaised(confInstInfo: ConfInstInfo, nodeID: Long) {
    }

    fun onHandLowered(confInstInfo: ConfInstInfo, nodeID: Long) {
    }

    fun onAnswerSubmitResult(confInstInfo: ConfInstInfo, answerID: String, bSuccess: Boolean) {
    }

    override fun onReceiveQuestion(confInstInfo: ConfInstInfo, questionID: String) = onQuestionAdded(confInstInfo, questionID)

    override fun onReceiveAnswer(confInstInfo: ConfInstInfo, answerID: String) = onAnswerAdded(confInstInfo, answerID)

    override fun onAddAnswer(confInstInfo: ConfInstInfo, answerID: String, bSuccess: Boolean) =
        onAnswerSubmitResult(confInstInfo, answerID, bSuccess)

    override fun onWebinarAttendeeRaisedHand(confInstInfo: ConfInstInfo, nodeID: Long) = onHandRaised(confInstInfo, nodeID)

    override fun onWebinarAttendeeLowerHand(confInstInfo: ConfInstInfo, nodeID: Long) = onHandLowered(confInstInfo, nodeID)
}
