/*
 * Shows a cancelable coach mark with the given title and content, anchored to the view held in
 * aiCompanionButtonRef, which is read through ZmPreMeetingListElementUI.getAiCompanionButtonRef.
 */
package us.zoom.premeeting.ui

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import us.zoom.prism.coachmark.ZMPrismCoachMark

class CoachMarkShowAction(
    private val aiCompanionButtonRef: MutableState<View?>,
    private val title: String,
    private val content: String,
) {

    suspend operator fun invoke(viewModelScope: CoroutineScope) {

        val targetView: View? =
            ZmPreMeetingListElementUI.getAiCompanionButtonRef(aiCompanionButtonRef)
        // With no view reference yet, nothing is shown and the call just returns.
        if (targetView != null) {
            val context: Context = targetView.getContext()!!
            ZMPrismCoachMark.Companion
                .create(context, 0)
                .setTitle(title)
                .setContent(content)
                .setCancelable(true)
                .show(targetView)
        }
    }
}
