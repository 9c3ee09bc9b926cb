package us.zoom.component.businessline.meeting.feature.share.label_panel.base

import android.content.Context

import us.zoom.proguard.ShareLabelPanelDi
import us.zoom.proguard.ShareLabelUiStateHolder
import us.zoom.proguard.ToolbarApi

/**
 * 共享标签面板管理器接口
 *
 * 设计意图：
 * - 提供访问各个子组件的统一入口
 */
interface IShareLabelPanelMgr {
    /**
     * 模块依赖注入容器
     */
    val di: ShareLabelPanelDi

    /**
     * UI 状态持有者
     */
    val uiState: ShareLabelUiStateHolder

    /**
     * API 引用
     */
    val api: ToolbarApi?

    /**
     * 初始化共享标签面板管理器
     *
     * @param applicationContext Application Context
     * @param apiGenerator API 生成器函数
     */
    fun initialize(
        applicationContext: Context,
        apiGenerator: () -> ToolbarApi?,
    )

    /**
     * 释放资源
     */
    fun release()
}
