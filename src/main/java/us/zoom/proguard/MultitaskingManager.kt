package us.zoom.proguard

import us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum

/**
 * The meeting's multitask sheet that shows now: the last container that took a page. A page in it
 * asks here whether it shows and closes it.
 */
class MultitaskingManager private constructor() {
    private var current: MultitaskContainerCallback? = null

    fun setCurrent(container: MultitaskContainerCallback?) {
        current = container
    }

    fun isShowing(): Boolean = current?.getContainerState() == ZmMultitaskingContainerStateEnum.SHOWN

    fun isMultitaskingShowing(): Boolean = isShowing()

    /** Hides the sheet, which takes its page out. */
    fun close() {
        val container = current ?: return
        current = null
        container.hideMultitask()
    }

    fun dismiss() = close()

    companion object {
        private val instance = MultitaskingManager()

        @JvmStatic
        fun getInstance(): MultitaskingManager = instance
    }
}
