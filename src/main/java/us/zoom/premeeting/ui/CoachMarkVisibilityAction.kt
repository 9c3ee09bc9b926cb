package us.zoom.premeeting.ui

import android.view.View
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import us.zoom.proguard.MeetingItem

class CoachMarkVisibilityAction(
    private val meetingItem: MeetingItem,
    private val aiCompanionButtonRef: MutableState<View?>,
    private val showCoachMark: MutableState<Boolean>,
) {
    // Shows the coach mark only once the AI Companion button has been laid out.
    suspend operator fun invoke(viewModelScope: CoroutineScope) {
        // Both checks must pass. When the button lookup returns null, the flag is not written, so
        // any earlier value stays.
        if (meetingItem.shouldShowCoachMark() &&
            ZmPreMeetingListElementUI.getAiCompanionButtonRef(aiCompanionButtonRef) != null)
        {
            ZmPreMeetingListElementUI.setShowCoachMark(showCoachMark, true)
        }
    }
}
