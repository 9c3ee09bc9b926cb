/*
 * Shows the full-screen screen for an incoming system call and hands its work to
 * SystemIncomeFragment. show builds the launch intent, and onCreate attaches the fragment only
 * when SysCallManager reports a current call in STATE_RINGING; otherwise the activity finishes at
 * once. The fragment instance is kept so that back presses and volume keys can be forwarded to it.
 * When no ringing call was found, mFragment stays null and those events get the default handling.
 */
package us.zoom.zphone.zpbx.syscall

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telecom.Call
import android.view.KeyEvent
import us.zoom.proguard.ActivityLauncher2
import us.zoom.proguard.Logger2
import us.zoom.uicommon.activity.ZMActivity

class SystemIncomeActivity : ZMActivity() {

    companion object {
        const val TAG = "SystemIncomeActivity"
        const val ARG_FRAGMENT_ARGUMENTS = "arg_fragment_arguments"
        
        @JvmStatic
        fun show(context: Context?, data: Bundle?) {
            if (context == null) return
            
            val intent = Intent(context, SystemIncomeActivity::class.java).apply {
                // A non-activity context such as a service cannot start an activity without
                // FLAG_ACTIVITY_NEW_TASK. REORDER_TO_FRONT brings an already running instance
                // forward instead of stacking a second one.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                putExtra(ARG_FRAGMENT_ARGUMENTS, data)
            }
            
            ActivityLauncher2.startActivity(context, intent)
        }
    }

    /**
     * Set only when onCreate finds a ringing call; null otherwise.
     */
    private var mFragment: SystemIncomeFragment? = null

    override fun onBackPressed() {
        super.onBackPressed()
        Logger2.info(TAG,"onBackPressed")
        // super finishes the activity first, then the fragment hangs up through SysCallManager and
        // calls finish again.
        mFragment?.hangUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 检查是否有有效的来电
        if (SysCallManager.hasCalls()) {
            val currentCall = SysCallManager.getCurrentCall()
            // Example: a current call that is already active or dialing finishes the activity just
            // as having no call does.
            if (currentCall != null && currentCall.state == Call.STATE_RINGING) {
               
                requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                // newInstance2 commits the fragment into android.R.id.content, so the activity has
                // no layout of its own.
                mFragment = SystemIncomeFragment.newInstance2(this,intent?.extras)
            } else {
                Logger2.warn(TAG,"No valid incoming call, finishing activity")
                finish()
            }
        } else {
            Logger2.warn(TAG,"No valid incoming call, finishing activity")
            finish()
        }
    }



    /**
     * 处理音量键
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        Logger2.info(TAG,"onKeyDown, keyCode: $keyCode")
        // handleVolumeKey returns true only for volume up and down, which silence the ring. Other
        // keys, and a null fragment, fall through to the default handling.
        if (mFragment?.handleVolumeKey(keyCode) == true) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 处理音量键（KeyUp事件）
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        Logger2.info(TAG,"onKeyUp, keyCode: $keyCode")
        // The matching key-up is consumed as well. On this second call the ringtone and vibrator
        // fields are already null, so only the notification removal repeats.
        if (mFragment?.handleVolumeKey(keyCode) == true) {
            return true
        }
        return super.onKeyUp(keyCode, event)
    }
}
