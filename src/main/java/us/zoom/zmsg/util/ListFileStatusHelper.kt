/*
 * Tracks which rows of a RecyclerView are visible and, once scrolling settles, hands those
 * messages to the normal-message manager, while file conversion updates come back through a
 * document-view sink to the listener. Control runs from registerSink, which adds the sink and on
 * its first call starts requestFileState, into onScrollStateChanged, whose idle branch schedules a
 * debounced main-dispatcher coroutine that calls loadVisibleItems. A timestamp in the companion,
 * shared by every instance, limits the hybrid app preload to once per five minutes.
 * attachRecyclerView has to run before registerSink, or the first request finds no view and never
 * retries.
 */
package us.zoom.zmsg.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belrozo.videobox.ptapp.ZMsgProtos

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import us.zoom.proguard.Logger2
import us.zoom.proguard.Messenger
import us.zoom.proguard.ZoomSessionHolder
import us.zoom.zmsg.ptapp.callback.ZoomMessengerDocumentViewSinkUI
import us.zoom.zmsg.ptapp.mgr.ZoomMessengerDocumentViewMgr
import us.zoom.zmsg.ptapp.mgr.ZoomNormalMessageMgr

/**
 * A negative delayTime is replaced by DEFAULT_DELAY_MS in init. With a null listener, sink updates
 * are dropped and loadVisibleItems does nothing, including the handleVisibleMessages call.
 */
class ListFileStatusHelper(
    private val zmMessengerInst: Messenger,
    private val onTriggerRequestFileStateListener: OnTriggerRequestFileStateListener?,
    private var delayTime: Long = DEFAULT_DELAY_MS,
    private val tag: String = "",
) : RecyclerView.OnScrollListener() {

    // 定义回调接口
    interface FileStateCallback {
        // 文件状态更新
        fun onFileInfoUpdated(list: List<ZMsgProtos.MsgFileInfo>?)

        // 获取可见的items
        fun getVisibleItems(
            firstPos: Int,
            lastPos: Int,
            needCheckHasAnyFilesInVisibleItems: Boolean
        ): Pair<Boolean, MutableList<ZMsgProtos.ZVisibleMsgItem>>
    }

    companion object {
        const val TAG = "ListFileStatusHelper"
        const val DEFAULT_DELAY_MS = 500L
        const val CHECK_INTERVAL_MS = 5 * 60 * 1000L // 5分钟间隔
        /**
         * Because it lives in the companion, all instances share this time, and its starting value
         * of 0 makes the first shouldCheckNow call return true.
         */
        private var lastCheckTime = 0L

        fun isMessengerOffline(messengerInst: Messenger): Boolean {
            return !messengerInst.isMessengerOnline()
        }

        fun shouldCheckNow(): Boolean {
            // Example: last check at 1,000,000 ms and now 1,300,000 ms gives a difference of
            // 300,000, which equals CHECK_INTERVAL_MS, so it returns true.
            return System.currentTimeMillis() - lastCheckTime >= CHECK_INTERVAL_MS
        }

        fun recordCheckTime() {
            lastCheckTime = System.currentTimeMillis()
        }
    }

    // 文件状态请求回调
    interface OnTriggerRequestFileStateListener {
        // 文件状态更新
        fun onFileInfoUpdated(items: List<ZMsgProtos.MsgFileInfo>?, result: Boolean)

        // 获取可见的items
        fun getVisibleItems(
            firstPos: Int,
            lastPos: Int,
            needCheckHasAnyFilesInVisibleItems: Boolean
        ): Pair<Boolean, MutableList<ZMsgProtos.ZVisibleMsgItem>>
    }

    /**
     * Dispatchers.Main keeps the delayed layout-manager reads on the Android UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private var job: Job? = null
    private var recyclerView: RecyclerView? = null
    private var sinkUI: ZoomMessengerDocumentViewSinkUI? = null
    private var retryRunnable: Runnable? = null
    private var appId: String? = null
    /**
     * Only the first registerSink call triggers requestFileState; registering again after
     * unregisterSink does not request again.
     */
    private var firstRequest = true

    private var docViewMgr: ZoomMessengerDocumentViewMgr? = null
    private var normalMsgMgr: ZoomNormalMessageMgr? = null

    init {
        if (delayTime < 0) {
            this.delayTime = DEFAULT_DELAY_MS
        }
        val zoomMessenger = zmMessengerInst.getZoomMessenger()
        docViewMgr = zoomMessenger?.zoomMessengerDocumentViewMgr
        normalMsgMgr = zoomMessenger?.zoomNormalMessageMgr
    }

    fun registerSink() {
        // The sink is built once and reused, so each registerSink call adds the same object to
        // docViewMgr.
        if (sinkUI == null) {
            sinkUI = object : ZoomMessengerDocumentViewSinkUI() {
                override fun Indicate_MsgFileCvtInfoUpdate(data: List<ZMsgProtos.MsgFileInfo>?, trigger: Boolean) {
                    // Updates are forwarded only while a listener exists, and the per-item log
                    // lines are written after forwarding.
                    onTriggerRequestFileStateListener?.let {
                        val msgFileInfos = data?.size ?: 0
                        Logger2.e(TAG, "$tag->Indicate_MsgFileCvtInfoUpdate, items size= $msgFileInfos, result=$trigger")
                        it.onFileInfoUpdated(data, trigger)
                        data?.let {
                            val builder = StringBuilder()
                            data.forEach {
                                builder.append("${it.sessionId},${it.msgId},${it.fileIndex}")
                                builder.append("\n")
                            }
                            Logger2.e(TAG, "$tag->Indicate_MsgFileCvtInfoUpdate, items, $builder")
                        }
                    }
                }

            }
        }
        docViewMgr?.addUISink(sinkUI)
        if(firstRequest) {
            firstRequest = false
            // 第一次请求
            requestFileState()
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // 滚动停止，设置延迟加载任务
                cancelScrollJob()
                // Every idle event restarts the wait and every other state cancels it, so
                // loadVisibleItems runs only after delayTime ms with no new scroll state. Clearing
                // job on completion means cancelScrollJob logs only for a job that is still
                // pending.
                job = scope.launch {
                    delay(delayTime)
                    loadVisibleItems(recyclerView)
                    job = null
                }
            }

            else -> {
                // 滚动过程中或拖动中，取消延迟任务
                cancelScrollJob()
            }
        }
    }

    fun attachRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        recyclerView?.addOnScrollListener(this)
        cancelScrollJob() // 确保没有残留任务
    }

    fun detachRecyclerView(recyclerView: RecyclerView?) {
        // The passed view, which may be null, replaces the stored one, and both the scroll
        // listener and the pending retry are removed from that view.
        this.recyclerView = recyclerView
        this.recyclerView?.removeOnScrollListener(this) // 移除滚动监听
        cancelScrollJob() // 取消未完成的任务
        // Only releases the sink; removing it from docViewMgr is done by unregisterSink.
        sinkUI?.release()
        retryRunnable?.let {
            this.recyclerView?.removeCallbacks(it)
            retryRunnable = null
        }
    }

    private fun cancelScrollJob() {
        if (job != null) {
            Logger2.e(TAG, "$tag->cancel last job")
        }
        job?.cancel()
        job = null
    }

    /**
     * 获取重试延迟时间
     * @param currentRetry 当前重试次数
     * @return 延迟时间(毫秒)
     */
    private fun getRetryDelay(currentRetry: Int): Long {
        val delays = longArrayOf(1000, 4000, 9000)
        // Retry 0 waits 1000 ms, 1 waits 4000 ms and 2 waits 9000 ms; larger indexes would reuse
        // 9000.
        return if (currentRetry < delays.size) delays[currentRetry] else delays.last()
    }

    fun unregisterSink() {
        docViewMgr?.removeUISink(sinkUI)
    }

    private fun requestFileState(currentRetry: Int = 0) {
        // Trace with an empty adapter: attempts 0, 1 and 2 each post a retry, and attempt 3 logs
        // and stops, giving four checks across 14 seconds of waiting.
        if (currentRetry >= 3) {
            Logger2.e(TAG, "$tag->requestFileStateForTheFirstTime failed, currentRetry=$currentRetry")
            return
        }
        val size = recyclerView?.adapter?.itemCount ?: 0
        if (size <= 0) {
            Logger2.e(TAG, "$tag->the first time to request for this page, retry again, currentRetry=$currentRetry")
            // The runnable clears retryRunnable before retrying, so detach never tries to remove
            // one that has already run.
            val runnable = Runnable {
                retryRunnable = null
                requestFileState(currentRetry + 1)
            }
            retryRunnable = runnable
            recyclerView?.postDelayed(runnable, getRetryDelay(currentRetry))
        } else {
            recyclerView?.let {
                Logger2.e(TAG, "$tag->the first time to request for this page, currentRetry=$currentRetry")
                // The first request reuses the idle path, so it waits the same debounce delay
                // before loading items.
                onScrollStateChanged(it, RecyclerView.SCROLL_STATE_IDLE)
            }
        }
    }

    private fun loadVisibleItems(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        // Only LinearLayoutManager and its subclasses are handled; any other layout manager skips
        // loading silently.
        if (layoutManager is LinearLayoutManager) {
            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            val lastVisible = layoutManager.findLastVisibleItemPosition()

            // 通知回调方法
            onTriggerRequestFileStateListener?.let {
                Logger2.e(TAG, "$tag->loadVisibleItems, firstVisible= $firstVisible, lastVisible=$lastVisible")
                // True only when the five-minute interval has passed; a true result then leads to
                // preloadAppIfNeeded, which checks the same shared timestamp again.
                val isFirstTimeRequest = shouldCheckNow()
                val (result, items) = it.getVisibleItems(firstVisible, lastVisible, isFirstTimeRequest)
                val builder = StringBuilder()
                items.forEach {
                    builder.append("${it.sessionId},${it.msgId}")
                    builder.append("\n")
                }
                Logger2.e(TAG, "$tag->loadVisibleItems, items, $builder")
                // 判断是否需要预加载
                if(result) {
                    preloadAppIfNeeded()
                }
                // 处理消息加载
                normalMsgMgr?.handleVisibleMessages(items)
            }
        }
    }

    private fun preloadAppIfNeeded() {
        if (shouldCheckNow()) {
            // The time is recorded before the config checks, so when document view is disabled or
            // the messenger is missing, the next attempt still waits a full interval.
            recordCheckTime()
            val zoomMessenger = zmMessengerInst.zoomMessenger ?: return
            // This is true when appId is null or empty, so the config is read only until a
            // non-empty id has been cached.
            if (appId?.isEmpty() != false) {
                val documentViewAppConfig = zoomMessenger.documentViewAppConfig
                if (documentViewAppConfig?.enable != true) return
                appId = documentViewAppConfig.appId
            }
            val originalAppId: String? = appId
            if (originalAppId != null && isValidAppId(originalAppId)) {
                originalAppId.let {
                    Logger2.e(TAG, "$tag->preloadHybridAppByAppId, DownloadZappResource, appId: $it")
                    ZoomSessionHolder.getInstance().getHybridAppManager()
                        .preloadHybridAppByAppId(originalAppId)
                }
            }
        }
    }
}
