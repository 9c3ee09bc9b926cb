package us.zoom.proguard

import android.app.Activity
import android.content.Context
import android.view.View
import us.zoom.videomeetings.R

/** The meeting screen's bottom toolbar, as the pages over the meeting lay themselves out around it. */
object ToolbarUtils {
    private fun toolbar(context: Context?): View? = (context as? Activity)?.findViewById(R.id.confToolbar)

    @JvmStatic
    fun isToolbarVisible(context: Context?): Boolean = toolbar(context)?.isShown == true

    @JvmStatic
    fun getToolbarHeight(context: Context?): Int = toolbar(context)?.takeIf { it.isShown }?.height ?: 0
}
