package us.zoom.zphone.zpbx.ui

import android.content.Context
import android.util.AttributeSet
import us.zoom.uicommon.widget.view.ZMAlertView

/** The phone service's connection alert, shown in the navigation's top bar. */
class ConnectAlertNewNavView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ZMAlertView(context, attrs)
