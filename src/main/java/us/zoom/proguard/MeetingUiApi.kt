package us.zoom.proguard

import androidx.fragment.app.FragmentActivity
import us.zoom.feature.videoeffects.ui.ZmVideoEffectsFeature

/** The meeting's UI features as the conference app offers them to the settings pages. */
object MeetingUiApi {
    fun getMeetingUi(): MeetingUi = MeetingUi

    object MeetingUi {
        fun getVideoEffects(): VideoEffects = VideoEffects
    }

    /** The video effects (virtual backgrounds, filters, avatars) the meeting's engine offers. */
    object VideoEffects {
        private const val TAG = "VideoEffects"

        /** The tags of the effects on offer, in the video effects page's tab order. */
        fun getFeatureTags(): List<String> =
            ZmVideoEffectsFeature.entries.filter { nativeIsFeatureEnabled(it.ordinal) }.map { it.tag }

        /** The video effects page is not in this client: the request is only logged. */
        fun openFeature(activity: FragmentActivity, tag: String) {
            Logger2.warn(TAG, "openFeature($tag): no video effects page in $activity")
        }

        @JvmStatic
        private external fun nativeIsFeatureEnabled(feature: Int): Boolean
    }
}
