/*
 * Receives each new caption message list, hands it to the sheet's adapter for diffing, and scrolls
 * to the last row when the view model reports it has messages.
 */
package us.zoom.captions.ui

import com.belrozo.videobox.confapp.ConfAppProtos.CCMessage

/**
 * 消息列表消费者
 */
class MessageListConsumer(
    private val sheet: ZmCaptionMultitaskBottomSheet
) : Function1<ArrayList<CCMessage>, Unit> {
    private fun onMessagesChanged(messages: ArrayList<CCMessage>) {
        sheet.mAdapter.submitMessages(messages)
        if (sheet.viewModel?.hasMessages() == true) {
            sheet.binding.captionRecyclerView.scrollToPosition(messages.size - 1)
        }
    }

    override fun invoke(messages: ArrayList<CCMessage>) {
        onMessagesChanged(messages)
    }
}
