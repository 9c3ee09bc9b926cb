package us.zoom.proguard

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.businessline.meeting.feature.scene.shareviewer.ShareSourceCount

/** The number of share sources in the meeting, kept up to date by whoever hears them change. */
class ShareSourceHolder private constructor() {

    private val count = MutableStateFlow<ShareSourceCount>(ShareSourceCount.None)

    fun shareSourceCountFlow(): StateFlow<ShareSourceCount> = count

    fun updateShareSourceCount(sourceCount: Int) {
        count.value = ShareSourceCount.of(sourceCount)
    }

    companion object {
        private val instance = ShareSourceHolder()

        @JvmStatic
        fun getInstance(): ShareSourceHolder = instance
    }
}
