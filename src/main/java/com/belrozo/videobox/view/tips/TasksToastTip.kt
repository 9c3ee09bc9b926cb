/*
 * Shows a toast-style tip for a task; tapping it asks the tasks service to open the task's link.
 * The companion show method picks a tip layer from the calling activity's class and puts the
 * title, url and layer id into the fragment arguments. It then displays the tip under TAG with
 * DURATION. The onCreateTip override reads those arguments back, fills in the message text and
 * accessibility descriptions, styles the ZMTip and registers the fragment as its own click
 * listener. The url it keeps in mUrl is the shared state that onClick reads later.
 */
package com.belrozo.videobox.view.tips

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.module.api.zoomtasks.IZoomTasksService
import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.Logger2
import us.zoom.proguard.ServiceLocator3
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMTipFragment
import us.zoom.uicommon.widget.view.ZMTip
import us.zoom.videomeetings.R
import us.zoom.zimmsg.MMChatActivity

/**
@brief A Toast tip showing a task message; clicking on it opens the task link in ZoomTasks
 */

class TasksToastTip() : ZMTipFragment(), View.OnClickListener {

    /**
     * Set only from the TASK_URL argument in onCreateTip. It stays empty when no arguments were
     * given, and onClick passes it on unchanged.
     */
    private var mUrl: String = ""

    /**
     * On phones this returns 80. On tablets it adds the small-padding dimension, which
     * getDimension gives in pixels, and then truncates: for example, 80 + 8.0 gives 88. The call
     * site then converts the result with dpToPx.
     */
    private fun getTipOffset(): Int {
        var tipOffset = TIP_OFFSET_DEFAULT
        val tipOffsetRes = R.dimen.zm_padding_small_size
        if (ZmDeviceUtils.isTabletNew(context)) {
            tipOffset = (tipOffset + resources.getDimension(tipOffsetRes)).toInt()
        }
        return tipOffset
    }

    override fun onCreateTip(
        context: Context,
        layoutInflater: LayoutInflater,
        savedInstanceState: Bundle?,
    ): ZMTip {
        val view = layoutInflater.inflate(R.layout.zm_layout_tasks_toast_tip, null)
        var taskMessage = ""
        // Without arguments the whole block is skipped. The message and url stay empty and the
        // view gets no click listener, so tapping does nothing.
        this@TasksToastTip.arguments?.let { it ->
            taskMessage = it.getString(TASK_MESSAGE, "")
            mUrl = it.getString(TASK_URL, "")
            val txtTasksMsg = view.findViewById<TextView>(R.id.txtMessage)
            // The string resource formats the task title into its message. The same formatted text
            // is reused below as the content description.
            txtTasksMsg.text = getString(R.string.zm_message_on_show_toast_tasks_1002783, taskMessage)
            view.contentDescription = getString(R.string.zm_message_on_show_toast_tasks_1002783, taskMessage)
            view.isClickable = true
            view.setOnClickListener(this)
        }

        mAutoFocus = false
        // The same description is applied through AccessibilityHelper again, but only while
        // accessibility is enabled.
        if (AccessibilityHelper.isAccessibilityEnabled(context)) {
            AccessibilityHelper.setContentDescription(view, getString(R.string.zm_message_on_show_toast_tasks_1002783, taskMessage))
        }

        val tip = ZMTip(context)
        tip.a(4.0f, 0, 14, 0)
        tip.setBorderColor(resources.getColor(R.color.border_border_subtle_neutral, context.theme))
        tip.setBackgroundColor(resources.getColor(R.color.fill_fill_default, context.theme))
        tip.b(0, 0)
        tip.setCornerArcSize(ActivityUtils.dpToPx(context, 10.0f))
        // The offset from getTipOffset is treated as dp and converted to pixels here.
        tip.c(3, ActivityUtils.dpToPx(context, this@TasksToastTip.getTipOffset().toFloat()))
        tip.setOverlyingType(1)
        tip.setVisibility(View.VISIBLE)
        tip.addView(view)
        return tip
    }

    private fun onClickToastUrl(url: String) {
        // An empty url only produces a warning; the call to the tasks service still goes ahead.
        if (url == "") {
            Logger2.warn("TasksToastTip", "tasks url is empty.")
        }
        // Nothing happens when the service is not registered or when tasks are disabled.
        ServiceLocator3.getInstance().getService(IZoomTasksService::class.java)?.also { tasksService ->
            if (tasksService.isZoomTaskEnabled) {
                tasksService.directShowZoomTasksFromLink(url)
            }
        }
    }

    override fun onClick(v: View?) {
        // Only clicks on a view with the container id are handled. The listener is set on the
        // inflated root view, so that root must carry this id for a tap to work.
        when (v?.id) {
            R.id.tasks_toast_tip_container -> {
                onClickToastUrl(mUrl)
            }
        }
    }

    companion object {
        const val TAG = "TasksToastTip"

        private const val TIP_OFFSET_DEFAULT = 80
        private const val TASK_MESSAGE = "TASK_MESSAGE"
        private const val TASK_URL = "TASK_URL"
        private const val DURATION = 5000L

        fun show(fm: FragmentManager, activity: ZMActivity, url: String, title: String) {
            Logger2.e(TAG, "TaskToastTip called with activity: %s", activity::class.simpleName)
            // This compares simple class names. Only MMChatActivity itself gets the team chat tip
            // layer; a subclass with another name, like every other activity, gets the general tip
            // layer.
            val tipLayerId = when (activity::class.simpleName) {
                MMChatActivity::class.simpleName -> {
                    R.id.teamChatTipLayer
                }
                else -> {
                    R.id.tipLayer
                }
            }

            // The layer id is stored under the same ARG_TIP_LAYER_ID key that
            // LiveTranscriptEnabledTip uses.
            TasksToastTip().apply {
                arguments = Bundle().apply {
                    putString(TASK_MESSAGE, title)
                    putString(TASK_URL, url)
                    putInt("ARG_TIP_LAYER_ID", tipLayerId)
                }
            }.show(fm, TAG, DURATION)
        }
    }
}
