package com.belrozo.videobox.conference.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.libtools.ZmBaseApplication
import us.zoom.proguard.ConfActivityHolder
import us.zoom.proguard.ConfActivityHost
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfStatusListener
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingLeaveHelper
import us.zoom.proguard.PageHost
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R

/**
 * The meeting screen. The engine opens it when the launch parameters of a started or joined
 * conference are ready, and asks it to close when the conference leaves (OnPTAskToLeave). It hosts
 * the meeting's pages (R.id.confPageContainer) and its dialogs.
 */
class ZmConfActivity : ZMActivity(), ConfActivityHost, PageHost {

    private val confStatusListener = object : ConfStatusListener {
        override fun OnPTAskToLeave(confInstInfo: ConfInstInfo, reason: Int) {
            Logger2.info(TAG, "OnPTAskToLeave, reason=$reason")
            runOnUiThread { MeetingLeaveHelper.leaveMeeting(this@ZmConfActivity) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.zm_conf_activity)
        ConfActivityHolder.attach(this)
        findViewById<Button>(R.id.btnLeaveConf).setOnClickListener {
            MeetingLeaveHelper.leaveMeeting(this)
        }
        ZmMeetingUISink.observe(confStatusListener)
    }

    override fun onDestroy() {
        ZmMeetingUISink.unobserve(confStatusListener)
        ConfActivityHolder.detach(this)
        super.onDestroy()
    }

    override fun getAttachedActivity(): FragmentActivity = this

    override fun requestClosePage(data: Any?) {
        supportFragmentManager.popBackStack()
    }

    /**
     * Opens the meeting screen (in the running app) when the engine has the launch parameters of a
     * conference ready. One object, so registering it again at a later start adds no second one.
     */
    object ConfLaunchListener : ConfStatusListener {
        override fun OnLaunchConfParamReady(confInstInfo: ConfInstInfo) {
            Logger2.info(TAG, "OnLaunchConfParamReady, confInstInfo=$confInstInfo")
            ZmBaseApplication.getAppContext()?.let { show(it) }
        }
    }

    companion object {
        private const val TAG = "ZmConfActivity"

        /** A screen already up for the meeting is brought to the front rather than opened twice. */
        @JvmStatic
        fun show(context: Context) {
            val intent = Intent(context, ZmConfActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
