/*
 * Hosts the host tools Compose page in a full-screen ComposeView and routes its clicks to
 * ZmHostToolsUtils, confirmation dialogs and meeting instance calls. onCreateView builds the page
 * from the host tools controller, registers the inner click listener on that same controller and
 * calls onCreate before setting content; onDestroyView destroys and drops the page. Back presses
 * go to the page first and otherwise close the fragment. Closing updates the toolbar's host tools
 * item, then either hands back to the settings activity, pops the back stack, or removes the
 * fragment in a transaction.
 */
package com.belrozo.videobox.conference.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.InMeetingSettingsActivity
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.confapp.meeting.confhelper.ZmConfMultiInstHelper
import com.belrozo.videobox.dialog.ConfirmStartEnhanceMultiShareDialog
import com.belrozo.videobox.dialog.ConfirmStartFocusModeDialog
import com.belrozo.videobox.dialog.conf.ZmHostToolsUtils
import us.zoom.captions.ui.ZmHostCaptionSettingsFragment
import us.zoom.component.businessline.meeting.feature.hosttools.data.ChatWithMode
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.meeting.toolbar.controller.ToolbarStateController
import us.zoom.proguard.ComposeThemeHolder
import us.zoom.proguard.ComposeThemeStyle
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.ConfInstanceManager
import us.zoom.proguard.Logger2
import us.zoom.proguard.OnHostToolsClickListener
import us.zoom.proguard.PageHost
import us.zoom.proguard.SafeTransactionMode
import us.zoom.proguard.ToolbarItems
import us.zoom.proguard.ZmHostToolsPage
import us.zoom.proguard.startSafeTransaction
import us.zoom.uicommon.fragment.ZMFragment

/**
 * Fragment that displays the host tools page.
 */
class ZmHostToolsFragment : ZMFragment(), SimpleActivity.BackPressedListener {

    companion object {
        private const val TAG = "ZmHostToolsFragment"
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; typed as the abstract page, so
     * onBackPressed casts it to ZmHostToolsPage to reach handleBackPressed.
     */
    private var hostToolsPage: ZmAbsComposePage? = null

    // Click listener for host tools actions
    private val customClickListener: OnHostToolsClickListener = HostToolsClickListener()

    /**
     * Builds the view in code rather than inflating a layout; a fresh page is created and the
     * listener re-registered each time the view is recreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger2.info(TAG, "[onCreateView]")

        // Create ComposeView
        val context = context ?: inflater.context
        val composeView = ComposeView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Enable nested scrolling on the view hierarchy for compose scrollables
            ViewCompat.setNestedScrollingEnabled(this, true)
            Logger2.info(TAG, "[onCreateView] enabled nested scrolling for ComposeView")
        }

        // Create PageHost - use activity if it implements PageHost, otherwise create minimal one
        val pageHost: PageHost = (activity as? PageHost) ?: object : PageHost {
            // A close request through this fallback host runs the same closeFragment path; the
            // result argument is ignored.
            override fun requestClosePage(result: Any?) {
                closeFragment()
            }

            // Reads the fragment's activity on each call, so it returns null once the fragment is
            // detached.
            override fun getAttachedActivity(): FragmentActivity? = activity
        }

        // Create the page
        val controller = ConfAppHub.INSTANCE.getMeetingComponent().getHostTools().getPresentation().getController()
        // The page wraps the same controller that receives the click listener next, so its button
        // clicks arrive in HostToolsClickListener.
        hostToolsPage = ZmHostToolsPage(controller, pageHost, null)

        // Register click listener
        controller.setClickListener(customClickListener)

        // Initialize the page
        hostToolsPage?.onCreate()

        // Content reads hostToolsPage at composition time, so once onDestroyView clears it the Box
        // draws nothing.
        composeView.setContent {
            ComposeThemeHolder.ZmThemeLocal(ComposeThemeStyle.Mode.MEETING) {
                // An opaque dark background fills the whole view, with the page anchored at the
                // top start.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xFF222222)),
                    contentAlignment = Alignment.TopStart
                ) {
                    hostToolsPage?.Content()
                }
            }
        }

        return composeView
    }

    /**
     * The page is destroyed before calling super, and nulling it keeps later back presses and
     * recompositions away from the destroyed page.
     */
    override fun onDestroyView() {
        Logger2.info(TAG, "[onDestroyView]")
        // Clean up the page
        hostToolsPage?.onDestroy()
        hostToolsPage = null
        super.onDestroyView()
    }

    /**
     * Always returns true, so a back press is never passed on: if the page does not consume it, or
     * there is no page, the fragment closes itself.
     */
    override fun onBackPressed(): Boolean {
        // Let the page handle the back press first
        val page = hostToolsPage as? ZmHostToolsPage
        // Comparing with true treats a null page, or a page that is not a ZmHostToolsPage, as not
        // handled.
        if (page?.handleBackPressed() == true) {
            // The page has handled the back press, keep the fragment open
            return true
        }
        closeFragment()
        return true
    }

    override fun onResume() {
        super.onResume()
        Logger2.info(TAG, "[onResume]")
    }

    override fun onPause() {
        super.onPause()
        Logger2.info(TAG, "[onPause]")
    }

    /**
     * The toolbar update runs first in every case, even when the fragment is no longer added.
     */
    private fun closeFragment() {
        Logger2.info(TAG, "[closeFragment()] closing fragment")
        ToolbarStateController.update(activity, ToolbarItems.Item.HOST_TOOLS)
        // If in Settings Activity, close Activity
        if (activity is InMeetingSettingsActivity) {
            (activity as InMeetingSettingsActivity).onClickBack()
            // Inside the settings activity, closing means going back in that activity rather than
            // changing fragments here.
            return
        }

        // Check if the fragment is still valid before attempting to remove
        if (!isAdded) {
            // parentFragmentManager throws when the fragment has no manager, so this check must
            // come before the steps below.
            Logger2.warn(TAG, "[closeFragment()] fragment not added, cannot close")
            return
        }

        // If this Fragment is part of the Back Stack, pop the stack
        if (parentFragmentManager.backStackEntryCount > 0) {
            // Pops the topmost entry of the parent manager, whichever transaction it holds; with
            // two entries, one remains.
            parentFragmentManager.popBackStack()
        } else {
            // Otherwise, remove Fragment
            startSafeTransaction(SafeTransactionMode.Commit.DEFAULT) {
                // Reordering allowed lets the manager combine this removal with other pending
                // operations.
                setReorderingAllowed(true)
                // Used only when the parent manager has no back stack entries, so there is nothing
                // to pop.
                remove(this@ZmHostToolsFragment)
            }
        }
    }

    /**
     * Inner class so the handlers can use the fragment's activity, isAdded and
     * parentFragmentManager; each returns true, except the two that return false when the fragment
     * is not added.
     */
    private inner class HostToolsClickListener : OnHostToolsClickListener {

        override fun onClickCloseBtn(): Boolean {
            Logger2.info(TAG, "[onClickCloseBtn]")
            closeFragment()
            return true
        }

        override fun onClickMeetingTopic(): Boolean {
            Logger2.info(TAG, "[onClickMeetingTopic]")
            ZmHostToolsUtils.editMeetingTopic(this@ZmHostToolsFragment)
            return true
        }

        override fun onClickWhiteboards(): Boolean {
            Logger2.info(TAG, "[onClickWhiteboards]")
            // Skipped when the fragment has no activity, yet still reported as handled.
            activity?.let { ZmHostToolsUtils.showWhiteboards(it) }
            return true
        }

        override fun onClickSuspendActivities(): Boolean {
            Logger2.info(TAG, "[onClickSuspendActivities]")
            // Check if fragment is still added before accessing parentFragmentManager
            if (!isAdded) {
                Logger2.warn(TAG, "[onClickSuspendActivities] fragment not added, ignoring")
                // Reports the click as not handled, since suspendActivities needs the parent
                // manager.
                return false
            }
            ZmHostToolsUtils.suspendActivities(parentFragmentManager)
            return true
        }

        override fun onClickRemoveParticipants(): Boolean {
            Logger2.info(TAG, "[onClickRemoveParticipants]")
            // The activity is passed as it is, possibly null, unlike the whiteboard and dialog
            // handlers, which check it first.
            ZmHostToolsUtils.removeParticipants(activity)
            return true
        }

        override fun onClickChatWith(mode: ChatWithMode): Boolean {
            Logger2.info(TAG, "[onClickChatWith] mode=$mode")
            // Check if fragment is still added before accessing parentFragmentManager
            if (!isAdded) {
                Logger2.warn(TAG, "[onClickChatWith] fragment not added, ignoring")
                return false
            }
            ZmHostToolsUtils.showChatWith(parentFragmentManager, mode)
            return true
        }

        /**
         * All three flags are forwarded unchanged; ZmHostToolsUtils decides which toggle they
         * select.
         */
        override fun onClickLocalRecord(isClickPermission: Boolean, currentLocalChecked: Boolean, currentPermissionChecked: Boolean): Boolean {
            Logger2.info(TAG, "[onClickLocalRecord] isClickPermission=$isClickPermission, currentLocalChecked=$currentLocalChecked, currentPermissionChecked=$currentPermissionChecked")
            ZmHostToolsUtils.toggleLocalRecord(isClickPermission, currentLocalChecked, currentPermissionChecked)
            return true
        }

        override fun onClickRtmsShareMeetingContent(currentChecked: Boolean): Boolean {
            Logger2.info(TAG, "[onClickRtmsShareMeetingContent] currentChecked=$currentChecked")
            ZmHostToolsUtils.toggleRtmsShareMeetingContent(currentChecked)
            return true
        }

        override fun onClickNotes(currentChecked: Boolean): Boolean {
            Logger2.info(TAG, "[onClickNotes] currentChecked=$currentChecked")
            ZmHostToolsUtils.toggleNotes(currentChecked)
            return true
        }

        override fun onClickEnhanceMultiShare(currentChecked: Boolean): Boolean {
            // currentChecked is the state before the click: when checked,
            // setProctoringModeContext(false, 0) is called at once; when unchecked, only a
            // confirmation dialog is shown, on the activity's fragment manager.
            if (currentChecked) {
                ZmConfMultiInstHelper.getInstance().setProctoringModeContext(false, 0)
            } else {
                activity?.let {
                    ConfirmStartEnhanceMultiShareDialog.showDialog(it.supportFragmentManager)
                }
            }
            return true
        }

        override fun onClickFocusMode(currentChecked: Boolean): Boolean {
            // Same pattern as multi-share: a checked state calls turnMeetingFocusModeOnOff(false)
            // directly, while an unchecked one asks for confirmation through a dialog first.
            if (currentChecked) {
                ConfInstanceManager.getInstance().getDefaultInstance().turnMeetingFocusModeOnOff(false)
            } else {
                activity?.let {
                    ConfirmStartFocusModeDialog.showDialog(it.supportFragmentManager)
                }
            }
            return true
        }

        override fun onClickCaptionSettings(): Boolean {
            // Shown from the activity, so nothing happens when the fragment is detached, though
            // the click still counts as handled.
            activity?.let { ZmHostCaptionSettingsFragment.show(it) }
            return true
        }
    }
}
