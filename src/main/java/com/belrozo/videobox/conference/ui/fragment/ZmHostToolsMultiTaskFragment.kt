/*
 * Shows the host-tools page as multitask content. onCreateView builds a ComposeView, takes the
 * host-tools controller from ConfAppHub, wraps it in a ZmHostToolsPage and sets
 * customClickListener on that controller, so each tool click is handled in this fragment. The page
 * lives as long as the view: onCreate runs after it is built, and onDestroyView destroys it and
 * drops it. The container callback arrives through setCallback and is used by onStart and by the
 * fallback PageHost's close request. The close button and the back press both end in
 * closeMultitasking, which dismisses the multitasking manager only while it is showing.
 */
package com.belrozo.videobox.conference.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.confapp.meeting.confhelper.ZmConfMultiInstHelper
import com.belrozo.videobox.dialog.ConfirmStartEnhanceMultiShareDialog
import com.belrozo.videobox.dialog.ConfirmStartFocusModeDialog
import com.belrozo.videobox.dialog.conf.ZmHostToolsUtils
import us.zoom.captions.ui.ZmHostCaptionSettingsFragment
import us.zoom.component.businessline.meeting.feature.hosttools.data.ChatWithMode
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.ComposeThemeHolder
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.ConfInstanceManager
import us.zoom.proguard.OnHostToolsClickListener
import us.zoom.proguard.ZmHostToolsPage
import us.zoom.proguard.MultitaskContainerCallback
import us.zoom.proguard.MultitaskContent
import us.zoom.proguard.MultitaskTopbarView
import us.zoom.proguard.Logger2
import us.zoom.proguard.MultitaskingManager
import us.zoom.proguard.PageHost
import us.zoom.proguard.ZmThemeLocal
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum

class ZmHostToolsMultiTaskFragment : ZMFragment(), MultitaskContent, SimpleActivity.BackPressHandler {
    private val TAG = "ZmHostToolsMultiTaskFragment"
    
    /**
     * Set only through setCallback and may stay null; every use is a safe call, so the container
     * notifications and the fallback close request are then skipped.
     */
    private var mIMultitaskingContentContainerCallback: MultitaskContainerCallback? = null
    /**
     * Created in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists; the Compose content and onBackPressed read it with safe calls.
     */
    private var hostToolsPage: ZmAbsComposePage? = null
    
    // 手動創建 CustomClickListener 實現來攔截事件
    private val customClickListener = object : OnHostToolsClickListener {
        // Each handler in this listener returns true once it has acted. Only the two that need
        // parentFragmentManager can return false, when the fragment is not added. This one hands
        // the fragment itself to editMeetingTopic.
        override fun onClickMeetingTopic(): Boolean { 
            Logger2.info(TAG, "[onClickMeetingTopic]")
            ZmHostToolsUtils.editMeetingTopic(this@ZmHostToolsMultiTaskFragment) 
            return true
        }
        override fun onClickWhiteboards(): Boolean { 
            Logger2.info(TAG, "[onClickWhiteboards]")
            // activity is null once the fragment is detached; the whiteboard call is then skipped,
            // but true is still returned.
            activity?.let { ZmHostToolsUtils.showWhiteboards(it) }
            return true
        }
        override fun onClickSuspendActivities(): Boolean { 
            Logger2.info(TAG, "[onClickSuspendActivities]")
            // parentFragmentManager throws IllegalStateException when the fragment has no fragment
            // manager, so isAdded is checked first, and false reports the click as not handled.
            return if (isAdded) {
                ZmHostToolsUtils.suspendActivities(parentFragmentManager)
                true
            } else {
                Logger2.warn(TAG, "[onClickSuspendActivities] fragment not added, ignoring")
                false
            }
        }
        override fun onClickLocalRecord(isClickPermission: Boolean, currentLocalChecked: Boolean, currentPermissionChecked: Boolean): Boolean { 
            Logger2.info(TAG, "[onClickLocalRecord] isClickPermission=$isClickPermission, currentLocalChecked=$currentLocalChecked, currentPermissionChecked=$currentPermissionChecked")
            // All three flags are passed on unchanged; toggleLocalRecord decides which one was
            // touched and how they combine.
            ZmHostToolsUtils.toggleLocalRecord(isClickPermission, currentLocalChecked, currentPermissionChecked) 
            return true
        }
        override fun onClickChatWith(mode: ChatWithMode): Boolean { 
            Logger2.info(TAG, "[onClickChatWith] mode=$mode")
            // Uses the same guard as onClickSuspendActivities, reading parentFragmentManager only
            // while the fragment is added.
            return if (isAdded) {
                ZmHostToolsUtils.showChatWith(parentFragmentManager, mode)
                true
            } else {
                Logger2.warn(TAG, "[onClickChatWith] fragment not added, ignoring")
                false
            }
        }
        override fun onClickRtmsShareMeetingContent(currentChecked: Boolean): Boolean { 
            Logger2.info(TAG, "[onClickRtmsShareMeetingContent] currentChecked=$currentChecked")
            ZmHostToolsUtils.toggleRtmsShareMeetingContent(currentChecked) 
            return true
        }
        override fun onClickEnhanceMultiShare(currentChecked: Boolean): Boolean { 
            // A checked switch is turned off at once with setProctoringModeContext(false, 0). An
            // unchecked one is only turned on through a confirmation dialog, which is skipped when
            // there is no activity. Unlike most handlers, this one logs nothing.
            if (currentChecked) {
                ZmConfMultiInstHelper.getInstance().setProctoringModeContext(false, 0)
            } else {
                activity?.let { ConfirmStartEnhanceMultiShareDialog.showDialog(it.supportFragmentManager) }
            }
            return true
        }
        override fun onClickNotes(currentChecked: Boolean): Boolean { 
            Logger2.info(TAG, "[onClickNotes] currentChecked=$currentChecked")
            ZmHostToolsUtils.toggleNotes(currentChecked) 
            return true
        }
        // Returns true whether or not multitasking was showing; the result of closeMultitasking is
        // ignored.
        override fun onClickCloseBtn(): Boolean { 
            Logger2.info(TAG, "[onClickCloseBtn]")
            // 使用 Multitask 關閉機制
            closeMultitasking()
            return true
        }
        override fun onClickRemoveParticipants(): Boolean { 
            Logger2.info(TAG, "[onClickRemoveParticipants]")
            // activity is passed as it is and may be null here, while other handlers skip their
            // call with let.
            ZmHostToolsUtils.removeParticipants(activity) 
            return true
        }
        override fun onClickFocusMode(currentChecked: Boolean): Boolean {
            // Works like onClickEnhanceMultiShare: a checked switch turns focus mode off directly
            // on the default conference instance, and an unchecked one asks for confirmation
            // first.
            if (currentChecked) {
                ConfInstanceManager.getInstance().getDefaultInstance().turnMeetingFocusModeOnOff(false)
            } else {
                activity?.let { ConfirmStartFocusModeDialog.showDialog(it.supportFragmentManager) }
            }
            return true
        }
        override fun onClickCaptionSettings(): Boolean {
            // The caption settings screen is shown from the activity, not from this fragment's
            // manager, and nothing is shown without an activity.
            activity?.let { ZmHostCaptionSettingsFragment.show(it) }
            return true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger2.info(TAG, "[onCreateView]")
        
        // this.context is null when the fragment is not attached, so the inflater's context is
        // used instead and the ComposeView always gets one.
        val context = this.context ?: inflater.context
        
        // 創建 ComposeView 並啟用嵌套滾動
        val composeView = ComposeView(context).apply {
            // 設置佈局參數
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            
            // 啟用嵌套滾動
            ViewCompat.setNestedScrollingEnabled(this, true)
            
            Logger2.info(TAG, "[onCreateView] enabled nested scrolling for ComposeView")
        }
        
        // 創建 PageHost
        val pageHost = activity as? PageHost ?: object : PageHost {
            // This fallback is used only when the activity does not implement PageHost. It ignores
            // its argument and sends the close request to the multitask container, and it does
            // nothing if setCallback has not supplied a callback.
            override fun requestClosePage(any: Any?) {
                mIMultitaskingContentContainerCallback?.requestClose()
            }

            override fun getAttachedActivity(): FragmentActivity? {
                // activity is read at call time, so this returns null once the fragment is
                // detached.
                return activity
            }
        }

        // 直接創建 ZmAbsComposePage
        val hostToolsPageViewModel =
            ConfAppHub.INSTANCE.getMeetingComponent().getHostTools().getPresentation().getController()  // 獲取 ViewModel
        // Built before setClickListener and onCreate run, and stored in the field so that
        // onBackPressed and onDestroyView can reach it later.
        hostToolsPage = ZmHostToolsPage(hostToolsPageViewModel, pageHost, null)
        
        // 手動設置我們的 CustomClickListener 實現
        hostToolsPageViewModel.setClickListener(customClickListener)
        
        // 初始化頁面
        hostToolsPage?.onCreate()
        
        // 設置 Compose 內容
        composeView.setContent {
            // The page is always drawn with the fixed DARK preset.
            ZmThemeLocal(ComposeThemeHolder.Presets.DARK) {
                val configuration = LocalConfiguration.current
                // The height is read from LocalConfiguration, so it is read again when the
                // configuration changes.
                val screenHeightDp = configuration.screenHeightDp

                // The box is capped at 80% of the screen height; for example, a screen 700 dp tall
                // gives a maximum of 560 dp.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .heightIn(
                            max = (screenHeightDp * 0.8f).dp
                        )
                        .background(Color(0xFF222222))  // 添加統一的深灰色背景
                ) {
                    // The field is read on each recomposition; once onDestroyView sets it to null,
                    // the box draws nothing.
                    hostToolsPage?.Content()
                }
            }
        }

        return composeView
    }

    /**
     * Passing null here turns off the container notifications in onStart and the fallback close
     * path.
     */
    override fun setCallback(iMultitaskingContentContainerCallback: MultitaskContainerCallback?) {
        Logger2.info(TAG, "[setCallback] callback=$iMultitaskingContentContainerCallback")
        mIMultitaskingContentContainerCallback = iMultitaskingContentContainerCallback
    }

    /**
     * Each call makes a new EmptyTopBarView from the given context.
     */
    override fun onGetTopbarView(context: Context): MultitaskTopbarView {
        Logger2.info(TAG, "[onGetTopbarView] returning empty topbar to hide unified title")
        // 返回一個空的實現，避免顯示無用的標題
        return EmptyTopBarView(context)
    }

    /**
     * Only logs the state; onStart calls this with the container's current state.
     */
    override fun notifyContainerStateChanged(screenState: ZmMultitaskingContainerStateEnum?) {
        Logger2.info(TAG, "[notifyContainerStateChanged] screenState=$screenState")
    }

    /**
     * Keyboard changes are only logged and are not passed on to the page.
     */
    override fun onSoftKeyboardClosed() {
        Logger2.info(TAG, "[onSoftKeyboardClosed]")
    }

    override fun onSofKeyboardOpen() {
        Logger2.info(TAG, "[onSofKeyboardOpen]")
    }

    override fun onPause() {
        super.onPause()
        Logger2.info(TAG, "[onPause]")
    }

    override fun onResume() {
        super.onResume()
        Logger2.info(TAG, "[onResume]")
    }

    override fun onStart() {
        super.onStart()
        Logger2.info(TAG, "[onStart]")
        
        // Each start first tells the container that the content has started, then passes on its
        // current state. With no callback, the first call is skipped and
        // notifyContainerStateChanged gets null.
        mIMultitaskingContentContainerCallback?.onContentStart()
        notifyContainerStateChanged(mIMultitaskingContentContainerCallback?.getContainerState())
    }

    /**
     * Always returns true, so the back press never goes further: either the page handles it or
     * multitasking is closed. The safe cast yields null when hostToolsPage is null or of another
     * type, and the code then falls through to closing.
     */
    override fun onBackPressed(): Boolean {
        // 優先讓 Compose 頁面處理返回事件
        if ((hostToolsPage as? ZmHostToolsPage)?.handleBackPressed() == true) {
            return true
        }
        
        closeMultitasking()
        return true
    }

    override fun onDestroyView() {
        Logger2.info(TAG, "[onDestroyView]")
        // The page is destroyed and dropped before super.onDestroyView, so the Compose content and
        // onBackPressed see null from then on.
        hostToolsPage?.onDestroy()
        hostToolsPage = null
        super.onDestroyView()
    }

    private fun closeMultitasking(): Boolean {
        Logger2.info(TAG, "[closeMultitasking()] closing multitasking")
        // dismiss runs only while multitasking is showing, so repeated close clicks or back
        // presses do nothing more; the result is always true.
        if (MultitaskingManager.getInstance().isMultitaskingShowing()) {
            MultitaskingManager.getInstance().dismiss()
            Logger2.info(TAG, "[closeMultitasking()] multitasking closed")
        }
        return true
    }
}
