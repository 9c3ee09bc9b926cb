package us.zoom.proguard

import android.os.Bundle

/** What the channel page's parts (the mic button, the tablet route) tell the page. */
interface ChannelDetailCallbacks {
    /** The mic was taken or given back: the page shows the channel again. */
    fun onMicStateChanged()

    /** The tablet's channel route picked another channel (its id under "arg_fragment_arguments"). */
    fun onSwitchChannelResult(result: Bundle?)
}
