/*
 * Shows a two-option menu for a conference call whose id is stored in the fragment arguments.
 * newInstance checks its inputs, stores the id, builds the menu through populateMenu and
 * buildOptionsMenu, and then shows the dialog. A tap goes to onItemClicked, which maps the row's
 * action id either to hanging up every member call plus the conference or to leaving the call.
 * While the view exists, two listeners watch call-service and merge events. They dismiss the
 * dialog when its call ends or stops being a conference, and onCreateView and onDestroyView
 * register and remove them as a pair.
 */
package us.zoom.zphone.zpsi.ui.mitel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.ActionMenuItem
import us.zoom.proguard.ChatAppAdapterBase
import us.zoom.proguard.EndCallMenuItem
import us.zoom.videomeetings.R
import us.zoom.zmsg.view.BaseContextMenuDialog
import us.zoom.zphone.server.CmmSIPCallManager
import us.zoom.zphone.server.ICallServiceListenerUI
import us.zoom.zphone.server.IMergeCallControllerListenerUI

class MitelEndCallContextMenuDialog : BaseContextMenuDialog() {

    companion object {
        /**
         * Bundle key under which newInstance stores the call id; every later lookup of the call
         * reads the id back from arguments rather than from a field.
         */
        const val ARG_CALL_ID = "callID"

        fun populateMenu(dialog: MitelEndCallContextMenuDialog, context: Context) {
            dialog.buildOptionsMenu(context)
        }

        /**
         * Turns the tapped position into an action id through the menu adapter; a null adapter or
         * item gives a null action, which falls to the else branch and does nothing.
         */
        private fun onItemClicked(menu: MitelEndCallContextMenuDialog, v: View?, position: Int) {
            val adapter = menu.menuAdapter
            val action =
                (adapter?.getItem(position) as ActionMenuItem?)?.getAction()
            // action ids match the options built in buildOptionsMenu
            when (action) {
                // Action 0 returns early when the argument id is missing, and hangs up nothing
                // when no call item is found. For a call with 3 members, the member calls at
                // indexes 0, 1 and 2 are hung up first, then the conference id itself.
                0 -> {
                    // end every member call, then the conference call itself
                    val csm = CmmSIPCallManager.getInstance()
                    val callId = menu.arguments?.getString(ARG_CALL_ID) ?: return
                    csm.getCallItem(callId)?.apply {
                        repeat(getMemberCallCount()) { index ->
                            csm.hangupCall(getMemberCallId(index), 43)
                        }
                        csm.hangupCall(callId, 43)
                    }
                }
                // Action 1 leaves the call rather than ending it for everyone; the argument id is
                // passed as read, without a null check.
                1 -> {
                    CmmSIPCallManager.getInstance().leaveCall(menu.arguments?.getString(ARG_CALL_ID), 18)
                }
                else -> return
            }
        }

        /**
         * Used for events about other calls or remote members: the dialog stays open only while
         * its own call still exists as a conference.
         */
        private fun onCallTerminated(menu: MitelEndCallContextMenuDialog) {
            menu.dismissIfCallInactive()
        }

        /**
         * Returns null and shows nothing when context or manager is null or the id is null or
         * empty. The menu is built before show, so the adapter and click listener are already set
         * when the dialog appears.
         */
        fun newInstance(
            context: Context?,
            manager: FragmentManager?,
            callID: String?
        ): MitelEndCallContextMenuDialog? {
            if (context == null || manager == null || callID.isNullOrEmpty()) {
                return null
            }

            val menu = MitelEndCallContextMenuDialog()
            menu.arguments = bundleOf(Pair(ARG_CALL_ID, callID))

            populateMenu(menu, context)

            menu.show(manager)
            return menu
        }
    }

    /**
     * Overrides only the info-text hook, returning null for every item; list handling comes from
     * the base adapter.
     */
    private class EndCallOptionsAdapter(context: Context) : ChatAppAdapterBase<EndCallMenuItem>(context) {
        override fun getChatAppInfoText(chatAppInfo: Any?): String? = null
    }

    /**
     * OnCallTerminate dismisses at once when the ended call is this dialog's call; for any other
     * call it rechecks this dialog's call through dismissIfCallInactive. Any newly generated call
     * dismisses the dialog, whatever its type.
     */
    private val callServiceListener: ICallServiceListenerUI.CallServiceListener =
        object : ICallServiceListenerUI.CallServiceListenerAdapter() {
            override fun OnCallTerminate(callId: String, reason: Int) {
                val argCallId = arguments?.getString(ARG_CALL_ID)
                if (argCallId != null && argCallId == callId) {
                    dismiss()
                } else {
                    onCallTerminated(this@MitelEndCallContextMenuDialog)
                }
            }

            override fun OnNewCallGenerated(callId: String, type: Int) {
                dismiss()
            }
        }

    /**
     * Every remote-member event, whatever its call id, event or flag, triggers the same recheck,
     * so the menu closes once its call is gone or no longer a conference.
     */
    private val mergeCallListener: IMergeCallControllerListenerUI.MergeCallControllerListener =
        object : IMergeCallControllerListenerUI.MergeCallControllerListenerAdapter() {
            override fun onCallRemoteMemberEvent(
                callId: String?,
                event: Int,
                member: PhoneProtos.CmmSIPCallRemoteMemberProto?,
                eventFlag: Int
            ) {
                onCallTerminated(this@MitelEndCallContextMenuDialog)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registration here is paired with removal in onDestroyView, so these events reach the
        // dialog only while its view exists.
        ICallServiceListenerUI.getInstance().addListener(callServiceListener)
        IMergeCallControllerListenerUI.getInstance().addListener(mergeCallListener)
        return inflater.inflate(R.layout.zm_simple_reaction_context_menu_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ICallServiceListenerUI.getInstance().removeListener(callServiceListener)
        IMergeCallControllerListenerUI.getInstance().removeListener(mergeCallListener)
    }

    /**
     * Each row's first constructor argument is the action id read back in onItemClicked: 0 ends
     * the conference for all and is tinted red, 1 leaves it. Changing an id here needs the
     * matching change in the when block.
     */
    private fun buildOptionsMenu(context: Context) {
        initContext(context)

        val adapter: EndCallOptionsAdapter = EndCallOptionsAdapter(context)
        val optionList = mutableListOf<EndCallMenuItem>()

        optionList.add(
            EndCallMenuItem(
                0,
                context.getString(R.string.zm_psi_mitel_conference_end_for_all_857618),
                context.resources.getColor(R.color.zm_v1_red_A120)
            )
        )
        optionList.add(
            EndCallMenuItem(
                1,
                context.getString(R.string.zm_psi_mitel_conference_host_leave_857618)
            )
        )
        adapter.setData(optionList)

        setMenuAdapter(adapter)

        setOnMenuItemClickListener { v, p -> onItemClicked(this, v, p) }
    }

    /**
     * Dismisses when no call item comes back for the stored id, or when that call no longer
     * reports itself as a conference.
     */
    private fun dismissIfCallInactive() {
        val csm = CmmSIPCallManager.getInstance()
        val curCall = csm.getCallItem(arguments?.getString(ARG_CALL_ID))
        if (curCall == null || !curCall.isConference()) {
            dismiss()
        }
    }
}
