/*
 * Hosts the meeting settings Compose page inside the multitasking container and routes back
 * presses and page clicks. onCreateView picks a PageHost, builds a SettingsAction page over the
 * settings API taken from ConfAppHub, registers the click listener on that API, and only then sets
 * the Compose content. onDestroyView destroys and clears the page, so later back presses and
 * permission results no longer reach it. The container callback stored by setCallback is used by
 * onStart and by the fallback PageHost; until it is set, those calls do nothing. The inner
 * listener turns page clicks into navigation, settings writes or a close, and reports every click
 * as handled.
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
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
import us.zoom.proguard.ConfStatus
import us.zoom.proguard.ComposeThemeHolder
import us.zoom.proguard.ConfUIActionHelper
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.ConfInstanceManager
import us.zoom.proguard.ConfUIMessageCenter
import us.zoom.proguard.ConfUICmd
import us.zoom.proguard.ConfUICmdMessage
import us.zoom.proguard.Logger2
import us.zoom.proguard.MultitaskContainerCallback
import us.zoom.proguard.MultitaskContent
import us.zoom.proguard.MultitaskTopbarView
import us.zoom.proguard.MultitaskingManager
import us.zoom.proguard.PageHost
import us.zoom.proguard.SettingsAction
import us.zoom.proguard.SubPageLauncher
import us.zoom.proguard.ZmThemeLocal
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum

/**
 * 会议设置公用面板容器 Multitasking 包装 Fragment
 */
class ZmMeetingSettingsMultiTaskFragment : ZMFragment(), 
    MultitaskContent, SimpleActivity.BackPressedListener {

    companion object {
        private const val TAG = "ZmMeetingSettingsMultiTaskFragment"
    }

    // Compose 页面实例
    private var meetingSettingsPage: ZmAbsComposePage? = null
    // Multitasking 容器回调
    private var mIMultitaskingContentContainerCallback: MultitaskContainerCallback? = null

    /**
     * Created once per fragment and registered again on each onCreateView, so a recreated view
     * reuses the same listener instance.
     */
    private val customClickListener = MeetingSettingsClickListener()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger2.info(TAG, "[onCreateView]")
        
        // Falls back to the inflater's context when the fragment has none.
        val context = context ?: inflater.context

        // 创建布局 View
        val view = (ComposeView(context).apply {
            // The view fills its parent in both directions; the height cap applied inside the
            // Compose content bounds what is actually drawn.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }).also {
            // 优化滚动体验：启用嵌套滚动，允许 ComposeView 内部的滚动容器正确处理触摸事件
            ViewCompat.setNestedScrollingEnabled(it, true)
            Logger2.info(TAG, "[onCreateView] enabled nested scrolling for ComposeView")
        }

        // Page 接口（Activity 未实现时使用本地实现）
        val pageHost = (activity as? PageHost) ?: object : PageHost {
            override fun getAttachedActivity(): FragmentActivity? {
                return this@ZmMeetingSettingsMultiTaskFragment.activity
            }

            // The close request goes to the container callback, which stays null until setCallback
            // runs; in that case the request is silently dropped.
            override fun requestClosePage(page: Any?) {
                // 通知容器关闭
                mIMultitaskingContentContainerCallback?.requestClose()
            }
        }

        // 直接使用 ConfAppHub 获取数据/命令机制
        val dataCmdMgr = ConfAppHub.getSdk().getConfModule().getSettingsModule().getMeetingSettingsApi()

        // 创建 Compose 页面
        meetingSettingsPage = SettingsAction(
            dataCmdMgr,
            pageHost,
            null
        )
        // 注册自定义点击监听器
        dataCmdMgr.setCustomClickListener(customClickListener)

        // Called after the listener is registered and before setContent, so the page is set up
        // before its Content first composes.
        meetingSettingsPage?.onCreate()



        // The content lambda reads meetingSettingsPage each time it composes, so once
        // onDestroyView clears the field, nothing is drawn inside the box.
        view.setContent {
            
            // 使用默认主题
            ZmThemeLocal.ZmTheme(ComposeThemeHolder.ThemeMode.DEFAULT) {
                // Reading LocalConfiguration inside composition means a configuration change
                // recomposes the box with the new screen height.
                val configuration = LocalConfiguration.current
                val screenHeight = configuration.screenHeightDp.dp
                // For example, a 800dp tall screen caps the box at 640dp. With fillMaxSize, the
                // height is the smaller of the container height and this cap. The container
                // measures this view to its exact height, so wrapContentHeight lets the cap apply.
                val maxContainerHeight = screenHeight * 0.8f
                
                // The opaque dark grey background covers only the capped box, so any extra
                // container height below it is left outside the box.
                Box(
                    modifier = Modifier
                        .wrapContentHeight(Alignment.Top)
                        .heightIn(max = maxContainerHeight) // 限制最大高度为屏幕的80%
                        .fillMaxSize() // 在此高度内填充容器
                        .background(color = Color(0xFF222222)), // 背景色
                    contentAlignment = Alignment.TopStart
                ) {
                    meetingSettingsPage?.Content()
                }
            }
        }

        return view
    }

    override fun onDestroyView() {
        Logger2.info(TAG, "[onDestroyView]")
        
        // The page is destroyed before the field is cleared and before super runs, while the view
        // still exists.
        meetingSettingsPage?.onDestroy()
        meetingSettingsPage = null

        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        Logger2.info(TAG, "[onStart]")
        // The container is told first that the content has started, then handed its current state;
        // notifyContainerStateChanged here only logs it.
        mIMultitaskingContentContainerCallback?.onContentStarted()
        notifyContainerStateChanged(mIMultitaskingContentContainerCallback?.getContainerState())
    }

    override fun onResume() {
        super.onResume()
        Logger2.info(TAG, "[onResume]")
    }

    override fun onPause() {
        super.onPause()
        Logger2.info(TAG, "[onPause]")
    }

    override fun setCallback(callback: MultitaskContainerCallback?) {
        Logger2.info(TAG, "[setCallback] callback=$callback")
        // Passing null clears the callback, after which container notifications and fallback close
        // requests are skipped.
        mIMultitaskingContentContainerCallback = callback
    }

    override fun onGetTopbarView(context: Context): MultitaskTopbarView {
        Logger2.info(TAG, "[onGetTopbarView] returning empty topbar to hide unified title")
        // Return an empty topbar to hide the unified topbar
        return MeetingSettingsTopBar(context)
    }

    override fun onSofKeyboardOpen() {
        Logger2.info(TAG, "[onSofKeyboardOpen]")
    }

    override fun onSoftKeyboardClosed() {
        Logger2.info(TAG, "[onSoftKeyboardClosed]")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // 转发权限请求结果到 meetingSettingsPage
        meetingSettingsPage?.onRequestPermissionsResult(requestCode, permissions.filterNotNull().toTypedArray(), grantResults)
    }

    override fun onBackPressed(): Boolean {
        // 检查 SettingsAction 是否内部拦截了返回
        val settingsAction = meetingSettingsPage as? SettingsAction
        // A null page, or one that is not a SettingsAction, makes the cast yield null, so control
        // goes straight to closing.
        if (settingsAction?.handleBackPressed() == true) {
            return true
        }
        // 通知容器关闭
        closeMultitasking()
        // Returns true on both paths, so a back press never propagates past this fragment.
        return true
    }

    /**
     * 关闭 Multitasking 界面
     */
    private fun closeMultitasking(): Boolean {
        // The manager is closed only while it reports showing, so a repeated call after closing
        // only logs; the result is always true and callers here ignore it.
        Logger2.info(TAG, "[closeMultitasking()] closing multitasking")
        // Directly notify Multitasking controller that this multitasking surface is closed.
        if (MultitaskingManager.getInstance().isShowing()) {
            MultitaskingManager.getInstance().close()
            Logger2.info(TAG, "[closeMultitasking()] multitasking closed")
        }
        return true
    }

    override fun notifyContainerStateChanged(screenState: ZmMultitaskingContainerStateEnum?) {
        // Only logs the state; onStart is the only caller in this class.
        Logger2.info(TAG, "[notifyContainerStateChanged] screenState=$screenState")
    }

    /**
     * 自定义点击监听器，处理会议设置页面中的点击事件
     */
    private inner class MeetingSettingsClickListener : ConfStatus {

        /**
         * 打开音频设置
         */
        override fun onClickAudioSetting(): Boolean {
            val activity = this@ZmMeetingSettingsMultiTaskFragment.activity
            // Opens audio settings only when the host activity is a ZMActivity; otherwise it logs
            // a warning, and the click is still reported as handled.
            if (activity is ZMActivity) {
                InMeetingSettingsActivity.show(activity, 2)
            } else {
                Logger2.warn(TAG, "[onClickAudioSetting] activity is null or not ZMActivity, cannot open audio settings")
            }
            return true
        }

        /**
         * 打开连接行为设置页面
         */
        override fun onClickConnectionBehavior(): Boolean {
            val activity = this@ZmMeetingSettingsMultiTaskFragment.activity
            // Unlike the audio case, only a null activity is skipped; any non-null activity is
            // passed on as a ZMActivity.
            if (activity != null) {
                ZMCConnectionBehaviorFragment.show(activity as ZMActivity, 1019)
            }
            return true
        }

        override fun onClickActionPage(): Boolean {
            ConfUIActionHelper.getInstance().showActionPage()
            return true
        }

        /**
         * 处理关闭按钮点击事件（通知容器退出本界面）
         */
        override fun onClickCloseBtn(): Boolean {
            Logger2.info(TAG, "[onClickCloseBtn]")
            // Closes through MultitaskingManager directly rather than through the container
            // callback.
            closeMultitasking()
            return true
        }

        /**
         * 开启或关闭 ZR 扫描
         */
        override fun onClickScanZR(on: Boolean): Boolean {
            // The on flag is passed through unchanged to start or stop the scan.
            PTAppDelegation.getInstance().operateScanZR(on)
            return true
        }

        /**
         * 处理是否显示自己视频事件
         */
        override fun onClickShowMyVideo(currentChecked: Boolean): Boolean {
            Logger2.info(TAG, "[onClickShowMyVideo] currentChecked=$currentChecked")
            // The toggle value is written as received, with no read-back of the current setting.
            ConfDialogHelper.setShowMyVideo(currentChecked)
            return true
        }

        /**
         * 处理显示标注者事件
         */
        override fun onClickShowAnnotatorName(currentChecked: Boolean): Boolean {
            Logger2.info(TAG, "[onClickShowAnnotatorName] currentChecked=$currentChecked")
            // Like the show-my-video handler, the checked value goes straight to ConfDialogHelper.
            ConfDialogHelper.setShowAnnotatorName(currentChecked)
            return true
        }

        /**
         * 处理允许批注事件
         */
        override fun onClickAllowAnnotation(currentChecked: Boolean): Boolean {
            Logger2.info(TAG, "[onClickAllowAnnotation] currentChecked=$currentChecked")
            // Same pass-through pattern: the checked value becomes the new annotation permission.
            ConfDialogHelper.setAllowAnnotation(currentChecked)
            return true
        }

        /**
         * 处理是否显示无视频事件
         */
        override fun onClickShowNoVideo(currentChecked: Boolean): Boolean {
            Logger2.info(TAG, "[onClickShowNoVideo] currentChecked=$currentChecked")
            // The gallery cache is notified before the command is dispatched. The command carries
            // the current conference instance type and a flag, so currentChecked true sends 1 and
            // false sends 0.
            ZmGalleryDataCache.getInstance().onGalleryDataChanged()
            ConfUIMessageCenter.getInstance().getDispatcher().dispatch(
                ConfUICmdMessage(
                    ConfUICmd(ConfInstanceManager.getInstance().getConfInstType(), ZmConfUICmdType.ACTION_SHOW_HIDE_VIDEO_PARTICIPANTS),
                    if (currentChecked) 1 else 0
                )
            )
            return true
        }

        override fun onClickSubPage(): Boolean {
            // Opening the sub page is left entirely to SubPageLauncher; the fragment keeps no
            // state for it.
            SubPageLauncher.show()
            return true
        }
    }
}
