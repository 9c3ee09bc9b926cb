/*
 * Hosts PTTChannelDetailFragment as the whole content of its own screen. show() puts the caller's
 * Bundle into the launching Intent under ARG_FRAGMENT_ARGS, and onCreate passes that Bundle to the
 * fragment as its arguments; a null activity starts nothing.
 */
package us.zoom.zphone.zpbx.ui.p2t

import android.content.Intent
import android.os.Bundle
import us.zoom.uicommon.activity.ZMActivity
import zpbx.ui.p2t.PTTChannelDetailFragment

/** The push-to-talk channel page's screen: it shows PTTChannelDetailFragment with the given arguments. */
class PTTChannelDetailActivity : ZMActivity() {
    companion object {
        const val ARG_FRAGMENT_ARGS = "arg_fragment_arguments"

        @JvmStatic
        fun show(activity: ZMActivity?, args: Bundle) {
            if (activity == null) return
            activity.startActivity(Intent(activity, PTTChannelDetailActivity::class.java).putExtra(ARG_FRAGMENT_ARGS, args))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a first start: after recreation the fragment manager restores the fragment
        // itself.
        if (savedInstanceState == null) {
            val fragment = PTTChannelDetailFragment()
            fragment.arguments = intent.getBundleExtra(ARG_FRAGMENT_ARGS)
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        }
    }
}
