package us.zoom.proguard

/**
 * Where the annotation session and the toolbar meet: the session sets its host [callback], the
 * business line's [bizCallback], the event [pageNumState] and the text box state.
 */
class AnnoDrawManager private constructor() {

    var callback: ToolbarHostCallback? = null

    var bizCallback: BizCallback? = null

    var pageNumState: AnnoPageNumState? = null

    var textBoxViewModel: AnnoTextState? = null

    private var shareDrawCallback: ShareDrawCallback? = null

    /** The screen-share drawing session, while one runs. */
    fun getShareDrawCallback(): ShareDrawCallback? = shareDrawCallback

    fun setShareDrawCallback(callback: ShareDrawCallback?) {
        shareDrawCallback = callback
    }

    /** Drops the session's callbacks; the toolbar then acts on nothing until a session sets them again. */
    fun release() {
        callback = null
        bizCallback = null
    }

    companion object {
        private val INSTANCE = AnnoDrawManager()

        @JvmStatic
        fun getInstance(): AnnoDrawManager = INSTANCE
    }
}
