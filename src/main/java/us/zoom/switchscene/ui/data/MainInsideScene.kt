package us.zoom.switchscene.ui.data

/** The scenes that the meeting screen's main scene can show inside it. */
enum class MainInsideScene {
    SharePresentScene,
    WhiteboardScene,
    ZoomDocsShareScene,
}
