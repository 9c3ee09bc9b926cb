package com.belrozo.videobox.notification.impl

import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import us.zoom.proguard.Logger2

/**
 * 消息操作管理器
 */
object MessageOperationManager {
    
    private const val TAG = "MessageOperationManager"
    
    // 消息队列，用于管理待处理的消息操作
    private val messageQueue = ConcurrentLinkedQueue<QueuedMessage>()
    
    // 队列处理器是否在运行
    private var processorActive = false
    
    /**
     * 开始队列处理器
     */
    private fun startQueueProcessor(scope: CoroutineScope) {
        // The loop runs until the scope is cancelled or processorActive is cleared. The finally
        // block resets the flag either way, so the flag is false once the processor stops.
        scope.launch {
            processorActive = true
            Logger2.i(TAG, "Message queue processor started")
            try {
                while (isActive && processorActive) {
                    try {
                        // 非阻塞地检查消息队列
                        val message = withTimeoutOrNull(100) {
                            messageQueue.poll()
                        }
                        
                        if (message != null) {
                            // queuedCount is decremented only when poll actually returned a
                            // message, keeping it in step with the queue contents.
                            queuedCount.decrementAndGet()
                            processMessage(message)
                        }
                        
                        // 检查并重试失败的消息
                        processPendingMessages()
                        
                        // 更新状态
                        updateState()
                        
                    } catch (e: Exception) {
                        // 捕获处理过程中的异常，避免中断整个队列
                        Logger2.e(TAG, "Error in queue processor", e)
                        // After a failed pass the loop waits one second before retrying instead of
                        // spinning on the same error.
                        delay(1000) // 避免忙等待
                    }
                }
            } finally {
                // 确保清理状态
                processorActive = false
                Logger2.i(TAG, "Message queue processor stopped")
            }
        }
    }

}
