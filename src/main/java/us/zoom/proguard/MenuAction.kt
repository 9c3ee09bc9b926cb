package us.zoom.proguard

import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.zimmsg.teamchat.sharedspaces.IMShareSpaceChannelsFragment
import us.zoom.zmsg.dataflow.CommJumpAction

/** An action a chat list's menu asks its screen to carry out. */
open class MenuAction {
    /** Carries the action out on the list's page. */
    open fun perform(fragment: Fragment, messenger: Messenger) {
    }

    /** Shows [text] for [duration] (a Snackbar length), with an [actionText] button that runs [onAction]. */
    class ShowToast(
        val text: CharSequence,
        val duration: Int,
        val type: Int,
        val actionText: Int,
        val onAction: () -> Unit,
    ) : MenuAction() {
        override fun perform(fragment: Fragment, messenger: Messenger) {
            val view = fragment.view ?: return
            Snackbar.make(view, text, duration).setAction(actionText) { onAction() }.show()
        }
    }

    /** Sends the user to [target]'s page of kind [action]. */
    class JumpTo(val action: CommJumpAction, val target: Any?) : MenuAction() {
        override fun perform(fragment: Fragment, messenger: Messenger) {
            when (action) {
                CommJumpAction.GroupChat -> BuddyProfileLauncher.openChat(fragment, target as? String, null, false)
                CommJumpAction.SharedSpaceChannels -> {
                    val args = target as? SharedSpaceChannelsArgs ?: return
                    IMShareSpaceChannelsFragment.showChannels(
                        fragment.activity as? ZMActivity, args.spaceId ?: return, args.spaceName ?: ""
                    )
                }
                // No members page or contact-group picker is in this build.
                else -> Logger2.info("MenuAction", "no page for $action of $target")
            }
        }
    }
}
