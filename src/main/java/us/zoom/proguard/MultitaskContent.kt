package us.zoom.proguard

import android.content.Context
import us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum

/** A page shown in the meeting's multitask sheet: it hears its container and gives the top bar shown over it. */
interface MultitaskContent {
    fun setCallback(callback: MultitaskContainerCallback?)

    fun onGetTopbarView(context: Context): MultitaskTopbarView?

    fun notifyContainerStateChanged(containerState: ZmMultitaskingContainerStateEnum?)

    fun onSofKeyboardOpen()

    fun onSoftKeyboardClosed()
}

/** What a multitask page may ask of the sheet that holds it. */
interface MultitaskContainerCallback {
    fun showMultitask() {}

    fun hideMultitask() {}

    fun requestClose() = hideMultitask()

    fun onContentStart() {}

    fun onContentStarted() = onContentStart()

    fun getContainerState(): ZmMultitaskingContainerStateEnum?

    /** The page asks to be closed. */
    fun close() = requestClose()

    /** The page came back to the front. */
    fun resume() = showMultitask()
}

/** Hears the buttons of a multitask page's top bar, by action id. */
fun interface MultitaskTopbarCallback {
    fun onClick(action: Int)
}
