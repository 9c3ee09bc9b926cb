/*
 * Handles zooming and panning of shared content, and decides whether a horizontal scroll gesture
 * should be claimed. Zoom factor, zoom scale, source size and the destination area are stored in
 * the data source. The controller holds the selected unit's geometry and answers hit tests and
 * horizontal scrollability. The private MotionStatus tracks a single touch sequence:
 * onMotionEventStarted begins it, the drag callbacks update it, shouldInteruptHorizontalScroll
 * reads it, and onMotionEventFinished clears it.
 */
package us.zoom.component.businessline.meeting.feature.share.pressentmode.repository

import kotlin.LazyThreadSafetyMode
import kotlin.math.abs
import us.zoom.common.render.units.ZmBaseRenderUnit
import us.zoom.proguard.LocalInfoDataSource
import us.zoom.proguard.Logger2
import us.zoom.proguard.ShareZoomController
import us.zoom.proguard.ShareZoomDataSource
import us.zoom.proguard.ZoomFactor

class ShareZoomRepository(
    private val dataSource: ShareZoomDataSource,
    private val localInfoDataSource: LocalInfoDataSource
) {
    /**
     * Per-touch-sequence state that decides whether horizontal scrolling is intercepted. After the
     * first real decision inside an active drag, that result is cached until the next reset.
     */
    private class MotionStatus {
        companion object {
            private const val TAG = "MotionStatus"
            /**
             * Applies to the absolute accumulated horizontal distance, so moves of dx 2, 2 and 2
             * start the drag on the third move, when the total reaches 6.
             */
            private const val DRAG_THRESHOLD = 6f;
        }

        private var isInShareUnitArea = false
        private var isInArea = false

        /**
         * Set by startDrag and cleared only by reset, so together with isInArea it tells a drag
         * that has ended apart from one that never began.
         */
        private var isReset = false

        /**
         * 拖动事件是否已启动，合理的阈值
         */
        private var isDragStarted = false

        /**
         * 累计横向拖动距离
         */
        private var horizontalDragDistance = 0f

        /**
         *  缓存下第一次是否命中水平滑动
         */
        private var isScrollInterrupted = false

        /**
         * 是否第一次判断，否则直接返回 isScrollInterrupted
         */
        private var isFirstCheck = true

        /**
         * 当前拖动前， event 的位置是否处于共享中的 Unit 上面
         */
        fun isInShareUnitArea(): Boolean {
            return isInShareUnitArea
        }

        /**
         * The started flag is only ever raised here, never lowered. A drag of +7 followed by -5
         * leaves a total of 2 but still counts as started.
         */
        private fun updateHorizontalDrag(value: Float) {
            if (horizontalDragDistance != value) {
                horizontalDragDistance = value

                if (abs(value) >= DRAG_THRESHOLD) {
                    Logger2.debug(TAG, "[horizontalDragDistance] reach effctive drag threshold, value:$value")
                    isDragStarted = true
                }
            }
        }

        /**
         * 重置状态
         */
        fun reset() {
            isInArea = false
            isReset = false
            updateHorizontalDrag(0f)
            // Needed because updateHorizontalDrag(0f) never clears the flag.
            isDragStarted = false
            isFirstCheck = true
            isScrollInterrupted = false
            isInShareUnitArea = false
        }

        fun startDrag() {
            isInArea = true
            isReset = true
        }

        fun endDrag() {
            isInArea = false
        }

        /**
         * Resets first so nothing from the previous sequence leaks in, then stores the hit-test
         * result for this touch.
         */
        fun begin(isInShareUnitArea: Boolean) {
            reset()
            this.isInShareUnitArea = isInShareUnitArea
        }

        /**
         * Outside the shared unit it returns false. Once cached, it returns the cached result.
         * After a drag has ended it returns false. During a started drag it asks the callback once
         * and caches the answer. Otherwise it returns true without caching.
         */
        fun shouldInterrupt(dx: Float, checkScrollInterrupt: (Float) -> Boolean): Boolean {
            // 不在共享 Unit 上，不拦截事件
            if (!isInShareUnitArea) {
                return false
            }

            // 除首次外，其们均直接使用首次判断结果
            if (!isFirstCheck) {
                return isScrollInterrupted
            }

            // 首次判断：过早判断，不拦截事件
            if (isReset && !isInArea) {
                return false
            }

            return if (isInArea && isDragStarted) {
                isFirstCheck = false
                isScrollInterrupted = checkScrollInterrupt(dx)
                isScrollInterrupted
            } else {
                // Before a drag begins, or while it is below the threshold, the gesture is
                // claimed. Nothing is cached here, so a later call can still reach the real check.
                true
            }
        }

        fun addHorizontalDrag(dx: Float) {
            updateHorizontalDrag(horizontalDragDistance + dx)
        }

        fun clear() {
            reset()
        }

    }

    /**
     * Both lazies skip synchronization on first access.
     */
    private val motionStatus by lazy(LazyThreadSafetyMode.NONE) {
        MotionStatus()
    }

    private val zoomController by lazy(LazyThreadSafetyMode.NONE) {
        ShareZoomController()
    }

    companion object {
        private const val TAG = "ShareZoomRepository"
    }

    fun getZoomFactor(): ZoomFactor = dataSource.getZoomFactor()

    fun getZoomScale(): Double = dataSource.getZoomScale()

    fun getShareSourceSize(): Pair<Float, Float> = dataSource.getShareSourceSize()

    fun isInShareUnitArea(): Boolean = motionStatus.isInShareUnitArea()

    /**
     * 重置所有数据。
     * 1. 全局共享中的缩放因子
     * 2. 缩放活跃区域信息
     * 3. 滑动状态信息
     */
    fun resetShareState() {
        // Unlike resetZoomInfo, this also clears the per-gesture motion state.
        dataSource.reset()
        zoomController.reset()
        motionStatus.reset()
    }

    fun onDragFinished() {
        Logger2.info(TAG, "[onDragFinished]")
        zoomController.onDragFinished()
        motionStatus.endDrag()
    }

    fun onMotionEventFinished() {
        Logger2.info(TAG, "[onMotionEventFinished]")
        motionStatus.clear()
    }

    fun resetZoomInfo() {
        Logger2.info(TAG, "[resetZoomInfo]")
        dataSource.reset()
        zoomController.reset()
    }

    /**
     * Keeps the controller and the data source on the same source size.
     */
    fun updateShareDataSize(shareSourceSize: Pair<Float, Float>) {
        Logger2.info(TAG, "[updateShareDataSize] size:${shareSourceSize}")
        zoomController.updateShareSourceSize(shareSourceSize)
        dataSource.updateShareSourceSize(shareSourceSize)
    }

    fun onMotionEventStarted(x: Float, y: Float) {
        val isPointInValidArea = zoomController.isPointInValidArea(x, y)
        Logger2.info(TAG, "[onMotionEventStarted] isPointInValidArea:$isPointInValidArea")
        motionStatus.begin(isPointInValidArea)
    }

    /**
     * The scale is taken from the factor as given, without the min/max clamping that the private
     * updateZoomScaling applies.
     */
    fun updateZoomFactor(factor: ZoomFactor) {
        Logger2.info(TAG, "[updateZoomFactor] factor:$factor")
        dataSource.updateZoomFactor(factor)
        dataSource.updateZoomScale(factor.getScale())
        zoomController.updateZoomScale(factor.getScale())
    }

    /**
     * 选中一个共享 Unit
     */
    fun selectArea(area: ZmBaseRenderUnit? = null): ShareZoomController.ShareUnitArea {
        // With a null area the current selection is kept, and only its area is returned.
        area?.let { zoomController.selectUnit(it) }
        return zoomController.getShareUnitArea()
    }

    fun onDragBegan(startX: Float, startY: Float, unit: ZmBaseRenderUnit) {
        Logger2.info(TAG, "[onDragBegan] position:(${startX}, ${startY})")
        // Marks the motion state as in an area, so later shouldInterrupt calls can reach the
        // cached callback check.
        motionStatus.startDrag()
        zoomController.selectUnit(unit)
        zoomController.onDragBegan(startX, startY)
    }

    fun onDragged(dx: Float, dy: Float) {
        motionStatus.addHorizontalDrag(dx)
        zoomController.onDragged(dx, dy)
    }

    /**
     * 当前没有缩放时不拦截水平滑动
     */
    fun shouldInteruptHorizontalScroll(dx: Float): Boolean {
        // Only an exact 1.0 counts as unzoomed.
        if (getZoomScale() == 1.0) {
            return false
        }

        // Passed as a reference, so the controller is only consulted when the first decision is
        // actually made.
        return motionStatus.shouldInterrupt(dx, zoomController::canScrollHorizontally)
    }

    /**
     * 绑定 Unit 缩放目标区域。
     */
    fun restoreShareUnitDestArea(
        left: Int, top: Int,
        scaleWidth: Int, scaleHeight: Int
    ) {
        Logger2.info(TAG, "[restoreShareUnitDestArea]")
        // An existing destination area is updated in place. A new one is created only when none is
        // stored yet.
        dataSource.getShareUnitDestArea()?.apply {
            setLeft(left)
            setTop(top)

            setWidth(scaleWidth)
            setHeight(scaleHeight)
        } ?: run {
            dataSource.setShareUnitDestArea(
                ShareZoomDataSource.ShareUnitDestArea(
                    left, top,
                    scaleWidth, scaleHeight
                )
            )
        }
    }

    /**
     * 更新目标查看区域
     */
    fun updateShareUnitDestArea(block: () -> ZmBaseRenderUnit?): ShareZoomDataSource.ShareUnitDestArea? {
        // Until a destination area has been stored, no update is attempted and null is returned.
        if (dataSource.getShareUnitDestArea() == null) return null

        // The data source is written only when the controller reports a drag. A null area from the
        // controller is passed on as null.
        block.invoke()?.let { unit ->
            zoomController.updateDestArea(unit, localInfoDataSource.getLocalInfo()) { hasDrag, area ->
                dataSource.takeIf { hasDrag }?.setShareUnitDestArea(
                    area?.let { unitArea ->
                        ShareZoomDataSource.ShareUnitDestArea(
                            unitArea.getLeft(),
                            unitArea.getTop(),
                            unitArea.getWidth(),
                            unitArea.getHeight()
                        )
                    }
                )
            }
        }

        return dataSource.getShareUnitDestArea()
    }

    /**
     * 执行缩放
     *
     * @param scaling 缩放倍数
     * @param block 回调本次缩放是否生效
     */
    fun updateZoomScaling(
        scaling: Float,
        centerX: Float, centerY: Float,
        block: (withinMaxZoomFactor: Boolean) -> Unit
    ) {
        // 当前缩放的位置是否在共享中，如果不在共享中
        if (!zoomController.isPointInValidArea(centerX, centerY)) {
            Logger2.info(TAG, "[onZooming] point not in valid area")
            block.invoke(false)
            return
        }

        // 避免无效缩放
        val withinMaxZoomFactor = if (scaling > 1.0f) {
            !dataSource.isMaxZoomReached()
        } else if (scaling < 1.0f) {
            !dataSource.isMinZoomReached()
        } else {
            false
        }

        // 避免缩放倍数在 Fit 与 Max 的重复设置
        if (withinMaxZoomFactor) {
            // The factor is multiplied onto the current scale, so 2.0 with a pinch of 1.5 requests
            // 3.0, which is then clamped.
            updateZoomScaling(getZoomScale() * scaling)
        }
        // Runs even when the scale was not changed, re-applying the current scale at the new
        // center.
        zoomController.applyZoom(getZoomScale(), centerX to centerY)
        block.invoke(withinMaxZoomFactor)
    }

    fun updateZoomUnit(block: (restoreUnitFocus: Boolean) -> ZmBaseRenderUnit?) {
        // 未缩放，则可以恢复 Unit 的聚焦状态
        val restoreUnitFocus = !zoomController.isZoomed()
        block.invoke(restoreUnitFocus)?.let { unit ->
            zoomController.selectUnit(unit)
        }
    }

    private fun updateZoomScaling(scaling: Double) {
        Logger2.info(TAG, "[updateZoomScaling] scaling:$scaling`")
        val minZoomFactor = ZoomFactor.MinZoomFactor.INSTANCE.getScale()
        val maxZoomFactor = ZoomFactor.MaxZoomFactor.INSTANCE.getScale()
        // Values below the minimum scale are stored as the minimum, and values above the maximum
        // are stored as the maximum.
        dataSource.updateZoomScale(
            when {
                scaling < minZoomFactor -> minZoomFactor
                scaling > maxZoomFactor -> maxZoomFactor
                else -> scaling
            }
        )
    }
}
