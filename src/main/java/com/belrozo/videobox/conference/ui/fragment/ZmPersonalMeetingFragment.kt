/*
 * Shows the personal meeting page as a fragment added to a caller-given container, and renders its
 * Compose content through ZmPersonalMeetingMgr. show checks shouldShow for the fragment tag, then
 * adds a new instance with bottom slide animations inside a SafeTransactionHelper transaction. The
 * fragment passes itself, as its own PageHost, to showPage.
 */
package com.belrozo.videobox.conference.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import us.zoom.meeting.inperson.ZmPersonalMeetingMgr
import us.zoom.proguard.FragmentTransactionScope
import us.zoom.proguard.PageHost
import us.zoom.proguard.SafeTransactionHelper
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

/**
 * 个人会议 Fragment
 */
class ZmPersonalMeetingFragment : ZMDialogFragment(),
    PageHost {

    companion object {

        private const val FRAGMENT_TAG = "ZmPersonalMeetingFragment"

        fun createFragment(): ZmPersonalMeetingFragment {
            return ZmPersonalMeetingFragment()
        }

        @JvmStatic
        fun show(activity: FragmentActivity, contianerId: Int) {
            // Nothing is added unless shouldShow approves for FRAGMENT_TAG; the fragment is then
            // added under that same tag.
            if (ZMDialogFragment.shouldShow(activity.supportFragmentManager, FRAGMENT_TAG, null)) {
                SafeTransactionHelper.startSafeTransaction(activity) {
                    configureTransaction(contianerId, this)
                }
            }
        }

        private fun configureTransaction(containerId: Int, transaction: FragmentTransactionScope) {
            transaction.setCustomAnimations(
                R.anim.zm_bottom_in,
                R.anim.zm_bottom_out,
                R.anim.zm_bottom_in,
                R.anim.zm_bottom_out
            )
            transaction.add(containerId, createFragment(), FRAGMENT_TAG)
        }
    }


    /**
     * Left empty, so a close request from the page does not remove this fragment.
     */
    override fun requestClosePage(page: Any?) {
        // Page close callback
    }

    override fun getAttachedActivity(): FragmentActivity? {
        return activity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val ctx = context
        // Without a context no view is created and null is returned.
        if (ctx != null) {
            var composeView = ComposeView(ctx);
            composeView.setContent {
                renderContent(this)
            }
            return composeView
        }
        return null;
    }

    @Composable
    private fun renderContent(fragment: ZmPersonalMeetingFragment) {
        // The fragment itself is passed, so the page can reach the activity through
        // getAttachedActivity.
        ZmPersonalMeetingMgr.showPage(fragment);
    }
}
