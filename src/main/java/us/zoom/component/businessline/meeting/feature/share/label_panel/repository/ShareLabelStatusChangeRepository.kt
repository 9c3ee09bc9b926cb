/*
 * Tracks whether the bound share unit is inactive, waiting or active, and turns data-source
 * queries into the paused, waiting and shared-user texts it writes to the host's uiState.
 * updateBindShareUnitInfoHost sets the status, and each real change either starts a polling
 * coroutine (Waiting) or stops it and refreshes paused and waiting info (Inactive or Active).
 * refreshSharedUserInfo and refreshWaitingInfo share lastSource and isReceived, so a new source
 * makes both ask again whether frames are arriving. api, uiState and lifecycleScope come from the
 * delegated host, and no job starts while lifecycleScope is null.
 */
package us.zoom.component.businessline.meeting.feature.share.label_panel.repository

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import us.zoom.component.businessline.meeting.feature.share.label_panel.base.IShareLabelPanelHost
import us.zoom.proguard.ShareBindUnitInfoHost
import us.zoom.proguard.ShareLabelStatusChangeDataSource
import us.zoom.proguard.ShareSourceRequest
import us.zoom.proguard.LoggerApi

/**
 * 共享标签状态管理器
 *
 * 职责：
 * - 管理共享状态（暂停、等待、活动）
 * - 更新 uiState 中的标签信息
 *
 * 依赖关系：
 * - host：此接口的实现委托给 host
 * - dataSource：注入用于数据访问
 */
class ShareLabelStatusChangeRepository(
    shareLabelStatusChangeDataSource: ShareLabelStatusChangeDataSource,
    private val host: IShareLabelPanelHost
) : IShareLabelPanelHost by host {

    private val dataSource = shareLabelStatusChangeDataSource

    /**
     * Changed only through setLastSource, so that a new source always clears isReceived along with
     * it.
     */
    private var lastSource: ShareSourceRequest.Source? = null
    /**
     * Once true for the current source, refreshSharedUserInfo stops querying isReceiving and
     * refreshWaitingInfo skips its lookup.
     */
    private var isReceived = false // 用于标记正常共享帧是否已经接收
    /**
     * At most one pending hide timer; each content update replaces it.
     */
    private var autoHideJob: Job? = null
    /**
     * Polling loop that runs only while the status is Waiting.
     */
    private var waitingJob: Job? = null
    // 当前状态
    private var status: ShareLabelStatus = ShareLabelStatus.Inactive

    /**
     * 刷新共享用户信息
     */
    fun refreshSharedUserInfo() {
        // Reads the delegated api once, so the check and the later use see the same value.
        val api = api
        // A null api or a false result returns early and leaves uiState untouched.
        if (api?.canShowSharedUserInfo() != true) {
            LoggerApi.e(TAG, "[refreshSharedUserInfo] skip")
            return
        }

        LoggerApi.e(TAG, "[refreshSharedUserInfo]")
        // A source is used only while hasActiveShare is true; otherwise the content below becomes
        // null and the label is cleared.
        val actualNormalShareSource =
            if (dataSource.hasActiveShare()) dataSource.currentSource() else null
        // If the source differs from the last one, isReceived is reset to false before the check
        // below.
        setLastSource(actualNormalShareSource) // 更新最后一次正常分享的来源

        val newContent = actualNormalShareSource?.let {
            if (isReceived) {
                // 如果已经收到帧则显示信息
                LoggerApi.e(TAG, "[refreshSharedUserInfo] already received")
                dataSource.getSharedUserInfo(actualNormalShareSource)
            } else {
                // 标记正常共享帧是否开始接收
                isReceived = dataSource.isReceiving(actualNormalShareSource)
                if (isReceived) {
                    // 只有当帧开始时才显示内容
                    dataSource.getSharedUserInfo(actualNormalShareSource)
                } else {
                    // 在第一个帧来到之前要隐藏内容
                    LoggerApi.e(TAG, "[refreshSharedUserInfo] normal share not receiving")
                    null
                }
            }
        }

        if (actualNormalShareSource == null) {
            LoggerApi.e(TAG, "[refreshSharedUserInfo] normal share not exist")
        }

        updateSharedUserInfoContentWithAutoHide(newContent)
    }

    /**
     * 刷新等待信息
     */
    fun refreshWaitingInfo() {
        LoggerApi.e(TAG, "[refreshWaitingInfo]")
        // Unlike refreshSharedUserInfo, this does not check hasActiveShare first.
        val currentNormalShareSource = dataSource.currentSource()
        var newInfo: String? = null

        // With no source, or with the same source already receiving, newInfo stays null and the
        // waiting text is cleared.
        if (currentNormalShareSource == null) {
            newInfo = null
        } else if (currentNormalShareSource != lastSource || !isReceived) {
            setLastSource(currentNormalShareSource) // 更新最后一次正常分享的来源
            // 标记正常共享帧是否开始接收
            isReceived = dataSource.isReceiving(currentNormalShareSource)

            if (isReceived) {
                // 如果帧到来，则等待信息不展示
                newInfo = null
            } else {
                newInfo = dataSource.getWaitingInfo(currentNormalShareSource)
            }
        }

        // 非空的等待信息仅在 isShowingWaitingInfo 为 true 时展示
        if (!newInfo.isNullOrBlank() && !uiState.isShowingWaitingInfo) {
            uiState.waitingInfo = null
        } else {
            uiState.waitingInfo = newInfo
        }
    }

    /**
     * 重置管理器到初始状态
     */
    fun reset() {
        LoggerApi.e(TAG, "[reset]")
        setLastSource(null)
        // Needed when lastSource was already null, because then setLastSource does not reset
        // isReceived.
        isReceived = false

        // 取消自动隐藏与等待任务
        autoHideJob?.cancel()
        autoHideJob = null
        waitingJob?.cancel()
        waitingJob = null

        // 重置状态并清理数据源
        setStatus(ShareLabelStatus.Inactive)
        // Runs after setStatus, so a change to Inactive refreshes paused and waiting info while
        // the data source is still live.
        dataSource.release()
    }

    /**
     * 刷新暂停信息
     *
     * 仅在活动状态下展示暂停信息
     */
    fun refreshPausedInfo() {
        LoggerApi.e(TAG, "[refreshPausedInfo] currentUnitStatus:$status")
        // Only the Active status can produce paused text; Waiting and Inactive clear it.
        val pausedInfo = when (val currentStatus = status) {
            is ShareLabelStatus.Active -> {
                val actualShareSource = dataSource.currentSource()
                if (actualShareSource != null && dataSource.isPausedShare(actualShareSource)) {
                    dataSource.getPausedInfo(actualShareSource)
                } else {
                    null
                }
            }

            else -> null
        }

        // Paused text is dropped once isFirstFrameReceived is true, and that drop is logged.
        val newInfo = pausedInfo?.takeIf {
            // 若暂停信息非空且第一个共享帧已经到达，则不展示暂停信息
            !dataSource.isFirstFrameReceived
        }.also {
            if (it == null && pausedInfo != null) {
                LoggerApi.e(TAG, "[refreshPausedInfo] first frame received")
            }
        }
        uiState.pausedInfo = newInfo
    }

    /**
     * 刷新填充渲染状态
     */
    fun refreshFilledRenderStatus() {
        LoggerApi.e(TAG, "[refreshFilledRenderStatus]")
        dataSource.refreshFilledRenderStatus()
    }

    /**
     * 获取共享信息
     */
    fun getSharedInfo(): String? {
        val firstActiveShareSource = dataSource.currentSource()
        // Null when there is no current source.
        return firstActiveShareSource?.let { dataSource.getFilledInfo(it) }
    }

    /**
     * 更新共享绑定单元信息宿主
     *
     * 在要附加到新的共享绑定单元时调用此方法
     */
    fun updateBindShareUnitInfoHost(newHost: ShareBindUnitInfoHost?) {
        LoggerApi.e(TAG, "[updateBindShareUnitInfoHost] newHost:$newHost")
        dataSource.updateBindHost(newHost)
        // A null host gives Inactive, renderInfo 0L gives Waiting and starts polling, and any
        // other renderInfo gives Active.
        setStatus(newHost?.run {
            if (renderInfo == 0L) ShareLabelStatus.Waiting else ShareLabelStatus.Active
        } ?: ShareLabelStatus.Inactive)
    }

    /**
     * 更新最后共享源引用
     */
    private fun setLastSource(value: ShareSourceRequest.Source?) {
        // Setting the same source again keeps isReceived as it is.
        if (lastSource != value) {
            lastSource = value
            isReceived = false // 重置接收状态
        }
    }

    /**
     * 更新当前分享单元状态
     */
    private fun setStatus(value: ShareLabelStatus) {
        // Same-status calls do nothing, so Waiting to Waiting does not restart the poll.
        if (status != value) {
            status = value
            onAttachedUnitStatusChanged(value)
        }
    }

    private fun updateSharedUserInfoContentWithAutoHide(newContent: String?) {
        LoggerApi.e(TAG, "[updateSharedUserInfoContentWithAutoHide]")
        // Cancels the earlier timer so that it cannot clear content set later.
        autoHideJob?.cancel()
        autoHideJob = null
        uiState.sharedUserInfoContent = newContent

        if (newContent != null) {
            // After AUTO_HIDE_DELAY_MS (5000 ms) the content is cleared; with a null
            // lifecycleScope it stays until the next update.
            autoHideJob = lifecycleScope?.launch {
                delay(AUTO_HIDE_DELAY_MS)
                autoHideJob?.cancel()
                autoHideJob = null
                uiState.sharedUserInfoContent = null
            }
        }
    }

    private fun onAttachedUnitStatusChanged(newUnitStatus: ShareLabelStatus) {
        LoggerApi.e(TAG, "[onAttachedUnitStatusChanged]")

        when (newUnitStatus) {
            is ShareLabelStatus.Waiting -> {
                // 等待状态
                waitingJob?.cancel()
                // Every POLL_INTERVAL_MS (200 ms) this checks isShareStopped; once that is false,
                // setStatus(Active) runs the Active branch, and the status check at the top of the
                // next pass ends the loop.
                waitingJob = lifecycleScope?.launch {
                    // 持续检查，直到状态不再是"等待"或 coroutine 被取消
                    while (true) {
                        if (status !is ShareLabelStatus.Waiting) {
                            return@launch
                        }

                        LoggerApi.e(TAG, "[onAttachedUnitStatusChanged] loop")
                        delay(POLL_INTERVAL_MS)
                        if (!dataSource.isShareStopped) {
                            setStatus(ShareLabelStatus.Active)
                        }
                    }
                }
            }

            is ShareLabelStatus.Inactive,
            ShareLabelStatus.Active -> {
                // 非活动状态或活动状态
                waitingJob?.cancel()
                waitingJob = null
                // Paused info is refreshed before waiting info on every change to Active or
                // Inactive.
                refreshPausedInfo()
                refreshWaitingInfo()
            }
        }
    }

    /**
     * 共享标签状态
     *
     * 设计意图：
     * - 统一管理所有共享相关的状态（Inactive/Waiting/Active）
     * - 支持状态转换的观察和响应
     */
    private sealed interface ShareLabelStatus {
        /**
         * 无需展示的状态
         * 未设置绑定宿主时的状态
         */
        object Inactive : ShareLabelStatus

        /**
         * 等待中的状态
         * 绑定宿主的 renderInfo 为 0 时的状态，需要轮询检查状态
         */
        object Waiting : ShareLabelStatus

        /**
         * 活动状态
         * 绑定宿主的 renderInfo 不为 0，或等待轮询检查通过后的状态
         */
        object Active : ShareLabelStatus
    }

    companion object {
        private const val TAG = "ShareLabelStatusChangeRepository"

        /**
         * 共享用户信息自动隐藏延迟（毫秒）
         *
         * 共享用户信息在显示后，将在此延迟后自动隐藏
         */
        private const val AUTO_HIDE_DELAY_MS = 5 * 1000L

        /**
         * 等待状态轮询间隔（毫秒）
         *
         * 在等待状态下，定期检查状态的间隔
         */
        private const val POLL_INTERVAL_MS = 200L
    }
}
