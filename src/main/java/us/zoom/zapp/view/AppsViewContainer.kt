/*
 * A plain FrameLayout whose only addition is a debug toString. That toString appends one line per
 * web view owned by the zappViewManager layouts, flagging whether its app id matches the focused
 * layout's.
 */
package us.zoom.zapp.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import us.zoom.proguard.ZappViewManager

class AppsViewContainer : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Must be set before toString is called, or the lateinit access throws.
     */
    lateinit var zappViewManager: ZappViewManager

    /**
     * "attached" compares app ids only. Two web views with the same app id both show true, and
     * with no focused layout the comparison is against null.
     */
    override fun toString(): String {
        var result = super.toString()
        zappViewManager.getLayouts()
            .map { layout -> layout.zappWebView }
            .filterNotNull()
            .forEach { webview ->
                result += "\n  " + webview + " (attached: " + (webview.getAppId() == zappViewManager.getFocusedLayout()?.getAppId()) + ")"
            }
        return result
    }
}
