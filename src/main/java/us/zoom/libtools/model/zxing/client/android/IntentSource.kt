package us.zoom.libtools.model.zxing.client.android

/** Where a scan request came from; the app's own scanner has none. */
enum class IntentSource {
    NONE
}
