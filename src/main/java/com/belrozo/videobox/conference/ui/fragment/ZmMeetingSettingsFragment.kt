/*
 * Shows the in-meeting settings screen by hosting a Compose page inside a ComposeView and turning
 * the page's clicks into meeting actions. onCreateView gets the meeting settings API from the SDK
 * hub, builds a SettingsAction page on a PageHost, registers the click listener with the API,
 * calls the page's onCreate and then composes its Content. The page is held in meetingSettingsPage
 * from onCreateView until onDestroyView, which destroys and clears it, and back presses and
 * permission results are passed to it while it exists. Every close path funnels into
 * closeFragment, which tries the host activity's back handling first, then the back stack, then a
 * direct remove.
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
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmGalleryDataCache
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType
import com.belrozo.videobox.dialog.conf.ConfDialogHelper
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation
import com.belrozo.videobox.zr.fragment.ZMCConnectionBehaviorFragment
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.meeting.toolbar.controller.ToolbarStateController
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.ComposeThemeHolder
import us.zoom.proguard.ConfInstanceManager
import us.zoom.proguard.ConfStatus
import us.zoom.proguard.ConfUIActionHelper
import us.zoom.proguard.ConfUICmd
import us.zoom.proguard.ConfUICmdMessage
import us.zoom.proguard.ConfUIMessageCenter
import us.zoom.proguard.PageHost
import us.zoom.proguard.SafeTransactionHelper
import us.zoom.proguard.SettingsAction
import us.zoom.proguard.SubPageLauncher
import us.zoom.proguard.ToolbarItems
import us.zoom.proguard.TransactionMode
import us.zoom.proguard.Logger2
import us.zoom.proguard.ZmThemeLocal
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMFragment

/**
 * Meeting settings Fragment - 使用 Compose 版本的设置页面
 */
class ZmMeetingSettingsFragment : ZMFragment(), SimpleActivity.BackPressedHandler {
    
    companion object {
        private const val TAG = "ZmMeetingSettingsFragment"
    }
    
    // Compose PageHost 实例
    private var meetingSettingsPage: ZmAbsComposePage? = null
    /**
     * Created once per fragment instance and registered with the API on each onCreateView. Its
     * handlers read the fragment's activity when a click happens, so they act on whatever activity
     * the fragment is attached to at that moment.
     */
    private val customClickListener: ConfStatus = MeetingSettingsClickListener()
    
    /**
     * 关闭 Fragment
     */
    private fun closeFragment() {
        Logger2.info(TAG, "[closeFragment()] closing fragment")
        // Runs before any of the close branches below, so the toolbar's Settings item is refreshed
        // even when the fragment turns out not to be added.
        ToolbarStateController.updateItemState(activity, ToolbarItems.Settings)
        // 如果 Fragment 在 InMeetingSettingsActivity 中，调用 activity 的 onClickBack() 方法
        val activity = getActivity()
        // Inside InMeetingSettingsActivity the activity handles closing, so the fragment neither
        // pops nor removes itself.
        if (activity is InMeetingSettingsActivity) {
            activity.onClickBack()
            return
        }
        
        // 否则，直接移除 Fragment
        if (!isAdded) {
            Logger2.warn(TAG, "[closeFragment()] fragment not added, cannot close")
            return
        }
        
        // parentFragmentManager throws when the fragment has no manager, so the isAdded check
        // above must come first.
        val fm = parentFragmentManager
        // With entries present, the top back stack entry is popped. With none, the fragment
        // removes itself in a transaction that allows reordering.
        if (fm.backStackEntryCount > 0) {
            fm.popBackStack()
        } else {
            // 如果没有 backStack，使用 transaction 移除 Fragment
            SafeTransactionHelper.startSafeTransaction(
                this,
                TransactionMode.Default
            ) {
                setReorderingAllowed(true)
                remove(this@ZmMeetingSettingsFragment)
            }
        }
    }
    
    /**
     * 处理返回键事件
     * 
     * 如果 Compose 层级正在处理返回，
     * 则阻止 Activity 的默认处理，避免直接关闭 Fragment
     */
    override fun onBackPressed(): Boolean {
        // 检查 Compose 层级是否正在处理返回
        val settingsAction = meetingSettingsPage as? SettingsAction
        // When the page is null, the safe call yields null rather than true, so the fragment
        // closes directly.
        if (settingsAction?.handleBackPressed() == true) {
            // Compose 层级正在处理返回，不关闭 Fragment
            return true
        }
        
        // Compose 层级没有处理返回，正常关闭设置页面
        closeFragment()
        // Both branches return true, so the activity's default back handling never runs and
        // closing is left to closeFragment.
        return true
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger2.info(TAG, "[onCreateView]")
        
        // Create compose view
        val composeView = ComposeView(context ?: inflater.context)
        // Uses the fragment's context and falls back to the inflater's when the fragment has none.
        // The view fills its parent in both directions.
        composeView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        
        // 启用 ComposeView 的嵌套滚动支持
        ViewCompat.setNestedScrollingEnabled(composeView, true)
        Logger2.info(TAG, "[onCreateView] enabled nested scrolling for ComposeView")
        
        // 创建 PageHost（使用 Activity 或实现 PageHost 接口）
        val pageHost = activity as? PageHost ?: object : PageHost {
            // Fallback host used when the activity does not implement PageHost itself. It reports
            // the fragment's current activity.
            override fun getAttachedActivity(): FragmentActivity? {
                return activity
            }
            // Any data passed with the close request is ignored, and the page closes through the
            // same path as the back key.
            override fun requestClosePage(data: Any?) {
                closeFragment()
            }
        }
        
        // 获取 SDK API
        val api = ConfAppHub
            .getSdk()
            .getConfModule()
            .getSettingsModule()
            .getMeetingSettingsApi()
        
        // 创建 Compose 版本的 PageHost
        meetingSettingsPage = SettingsAction(api, pageHost, null)
        
        // 注册监听器
        api.setCustomClickListener(customClickListener)
        // Runs after the listener is registered and before setContent, so the page is initialised
        // before its first composition. Each onCreateView builds a new page; the previous one is
        // released in onDestroyView.
        meetingSettingsPage?.onCreate()
        
        // 设置 Compose 内容
        composeView.setContent {
            ZmThemeLocal(ComposeThemeHolder.ColorVariant.PrimaryBg) {
                // Fills the available space with a fixed dark background, with the page content
                // pinned to the top-start corner.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xFF222222)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Reads the field at composition time, so once onDestroyView clears it this
                    // draws nothing.
                    meetingSettingsPage?.Content()
                }
            }
        }
        
        return composeView
    }
    
    override fun onDestroyView() {
        Logger2.info(TAG, "[onDestroyView]")
        // 释放 Compose 页面
        meetingSettingsPage?.onDestroy()
        // Clearing the field makes back presses and permission results skip the page until a new
        // view is created.
        meetingSettingsPage = null
        super.onDestroyView()
    }
    
    override fun onPause() {
        super.onPause()
        Logger2.info(TAG, "[onPause]")
    }
    
    /**
     * Permissions are passed through filterNotNull into a new array before forwarding. Nothing is
     * forwarded when no page exists.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // 处理权限请求结果，委托给 Compose 版本的处理方法
        meetingSettingsPage?.onRequestPermissionsResult(requestCode, permissions.filterNotNull().toTypedArray(), grantResults)
    }
    
    override fun onResume() {
        super.onResume()
        Logger2.info(TAG, "[onResume]")
    }

    /**
     * 设置页面点击监听器实现
     */
    private inner class MeetingSettingsClickListener : ConfStatus {
        
        /**
         * Refreshes the gallery data cache, then dispatches ACTION_SHOW_HIDE_VIDEO_PARTICIPANTS
         * for the current conference instance type. The flag becomes the payload, so true sends 1
         * and false sends 0. Like every handler in this listener, it returns true.
         */
        override fun onClickShowNoVideo(showWhenAttendeeJoin: Boolean): Boolean {
            Logger2.info(TAG, "[onClickShowNoVideo] currentChecked=${showWhenAttendeeJoin}")
            // 更新视频显示状态
            ZmGalleryDataCache.getInstance().onGalleryDataChanged()
            ConfUIMessageCenter.getInstance().getDispatcher().dispatch(
                ConfUICmdMessage(
                    ConfUICmd(ConfInstanceManager.getInstance().getConfInstType(), ZmConfUICmdType.ACTION_SHOW_HIDE_VIDEO_PARTICIPANTS),
                    if (showWhenAttendeeJoin) 1 else 0
                )
            )
            return true
        }
        
        /**
         * The close button takes the same closeFragment path as the back key.
         */
        override fun onClickCloseBtn(): Boolean {
            Logger2.info(TAG, "[onClickCloseBtn]")
            closeFragment()
            return true
        }
        
        override fun onClickShowAnnotatorName(showAnnotatorName: Boolean): Boolean {
            Logger2.info(TAG, "[onClickShowAnnotatorName] currentChecked=${showAnnotatorName}")
            // 更新标注者名称显示状态
            ConfDialogHelper.setShowAnnotatorName(showAnnotatorName)
            return true
        }
        
        override fun onClickShowMyVideo(showWhenAttendeeJoin: Boolean): Boolean {
            Logger2.info(TAG, "[onClickShowMyVideo] currentChecked=${showWhenAttendeeJoin}")
            // 更新"显示我的视频"状态
            ConfDialogHelper.setShowMyVideo(showWhenAttendeeJoin)
            return true
        }
        
        /**
         * Forwards the checked state straight to PTAppDelegation, without logging it.
         */
        override fun onClickScanZR(isChecked: Boolean): Boolean {
            PTAppDelegation.getInstance().operateScanZR(isChecked)
            return true
        }

        override fun onClickConnectionBehavior(): Boolean {
            if (activity != null) {
                // Only opens the connection behavior fragment, with the value 1019, while the
                // fragment has an activity.
                ZMCConnectionBehaviorFragment.show(activity as ZMActivity, 1019)
            }
            return true
        }

        override fun onClickAllowAnnotation(allowAnnotation: Boolean): Boolean {
            Logger2.info(TAG, "[onClickAllowAnnotation] currentChecked=${allowAnnotation}")
            // 更新"允许标注"状态
            ConfDialogHelper.setAllowAnnotation(allowAnnotation)
            return true
        }
        
        override fun onClickActionPage(): Boolean {
            // Opens the action page through the shared ConfUIActionHelper instance.
            ConfUIActionHelper.getInstance().showActionPage()
            return true
        }
        
        override fun onClickAudioSetting(): Boolean {
            // The local copy lets the type check smart-cast to ZMActivity.
            // InMeetingSettingsActivity is opened with the value 2, and a detached or different
            // activity only logs a warning.
            val activity = activity
            if (activity is ZMActivity) {
                // 打开音频设置界面
                InMeetingSettingsActivity.show(activity, 2)
            } else {
                Logger2.warn(TAG, "[onClickAudioSetting] activity is null or not ZMActivity, cannot open audio settings")
            }
            return true
        }
        
        override fun onClickSubPage(): Boolean {
            // 平板新版 UI 在当前 Activity 的 content 容器中打开
            if (ZmDeviceUtils.isTabletNew()) {
                activity?.let { act ->
                    SubPageLauncher.showInContainer(act, android.R.id.content)
                }
            } else {
                SubPageLauncher.show()
            }
            return true
        }
    }
}
