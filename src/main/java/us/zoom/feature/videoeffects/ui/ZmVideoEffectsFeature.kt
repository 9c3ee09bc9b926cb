package us.zoom.feature.videoeffects.ui

/** The tabs of the video effects page, each named by its tag. */
enum class ZmVideoEffectsFeature(val tag: String) {
    VIRTUAL_BACKGROUNDS("virtual_backgrounds"),
    VIDEO_FILTERS("video_filters"),
    AVATARS("avatars"),
}
