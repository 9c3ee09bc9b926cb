/*
 * Wraps a host and a listener as a render delegate that drives one RenderUnits collection through
 * a load state of Idle, Loading, Resumed, Stopped or Released. Layout data arrives through
 * updateLayoutStructData, which caches it and either creates a RenderPosition calculator or feeds
 * the new data to the existing one. Screen-size changes and create or run calls ask the calculator
 * for positions and push them into the units. Each result is applied per unit key by position
 * type, and then the main unit's rectangle and any sub-unit presence are reported to the listener.
 * Host queries are forwarded unchanged.
 */
package us.zoom.component.businessline.meeting.feature.share.pressentmode.render.wrapper

import us.zoom.common.render.views.ZmAbsRenderView
import us.zoom.proguard.Logger2
import us.zoom.proguard.MultiUnitCompositeStruct
import us.zoom.proguard.PresentModeRect
import us.zoom.proguard.RenderCombineCreator
import us.zoom.proguard.RenderLoadState
import us.zoom.proguard.RenderPosition
import us.zoom.proguard.RenderProvider
import us.zoom.proguard.RenderUnit
import us.zoom.proguard.RenderUnitKey
import us.zoom.proguard.RenderUnitType
import us.zoom.proguard.RenderUnits
import us.zoom.proguard.RenderUnitsHost
import us.zoom.proguard.RenderUnitsListener

/**
 * Also acts as the RenderUnitsHost of its own RenderUnits, so those units read screen size, config
 * and wallpaper paths through this object, which forwards them to the wrapped host.
 */
class RenderUnitsProxyWrapper(
    unitsProxyHost: RenderUnitsHost,
    unitsProxyListener: RenderUnitsListener
) : RenderProvider.RenderDelegate,
    RenderUnitsHost {

    companion object {
        private const val TAG = "RenderUnitsProxyDelegtateImpl"
    }

    private val host: RenderUnitsHost = unitsProxyHost
    private val listener : RenderUnitsListener = unitsProxyListener

    /**
     * 渲染单元
     */
    private val  renderUnits = RenderUnits(this)

    /**
     * 用于计算位置的类
     */
    private var calculator: RenderPosition? = null

    //region 和视头相关的配置
    /**
     * 视头类型
     */
    override var confInstType: Int = -1
        /**
         * Only updateLayoutStructData sets a real value, and onClear resets it to -1, so the first
         * update with any other type goes through the new-instance reset.
         */
        private set
    //endregion

    /**
     * 布局数据暂存
     */
    private var cachedLayoutStructData: MultiUnitCompositeStruct? = null

    /**
     * 当前 load 的状态
     */
    private var loadState: RenderLoadState = RenderLoadState.Idle

    override fun getRenderConfig(): RenderCombineCreator? {
        return host.getRenderConfig()
    }

    override fun getScreenWidth(): Int {
        return host.getScreenWidth()
    }

    override fun getScreenHeight(): Int {
        return host.getScreenHeight()
    }

    override fun isReady(): Boolean {
        return host.isReady()
    }

    override fun getAttachedView(): ZmAbsRenderView? {
        return host.getAttachedView()
    }

    override fun getGroupIndex(): Int {
        return host.getGroupIndex()
    }

    /**
     * Units are stopped with clearing and paused only in Loading, Resumed or Stopped. Idle and
     * Released skip that step. The calculator is then dropped, so the next layout update builds a
     * fresh one.
     */
    fun onClear() {
        Logger2.d(TAG, "[onClear]")

        confInstType = -1
        cachedLayoutStructData = null

        when (loadState) {
            is RenderLoadState.Idle, is RenderLoadState.Released -> {

            }
            is RenderLoadState.Loading, is RenderLoadState.Resumed, is RenderLoadState.Stopped -> {
                renderUnits.stop(true)
                renderUnits.pause()
            }
        }
        renderUnits.clear()
        calculator = null

        // Back in Idle, a later createRenderUnits or runRenderUnits takes the full build path
        // again.
        setLoadState(RenderLoadState.Idle)
    }


    override fun getCorrespondenceWallpaperPath(wallpaperId: String): Pair<String?, String?> {
        return host.getCorrespondenceWallpaperPath(wallpaperId)
    }


    /**
     * A value equal to the current state is ignored, so only real transitions are logged.
     */
    private fun setLoadState(value: RenderLoadState) {
        if (loadState == value) return
        Logger2.i(TAG, "[mainGLRenderViewState] from $loadState to $value")
        loadState = value
    }

    /**
     * Does nothing before the first layout update, because the calculator is created there. The
     * calculator's result goes through the same per-unit path as a layout change.
     */
    override fun updateRenderUnits(width: Int, height: Int) {
        val screenSize = Pair(width.toFloat(), height.toFloat())
        Logger2.d(TAG, "[updateRenderUnits] newScreenSize:$screenSize")

        calculator?.let {
            it.changeScreenSize(screenSize) { result ->
                updateCalculatedUnitsStructData(result)
            }
        }
    }

    /**
     * Every path that does not return early ends in Resumed. For example, create (Idle to
     * Loading), run (load, then Resumed), stop (Stopped), run (resume and relayout, then Resumed).
     */
    override fun runRenderUnits() {
        Logger2.d(TAG, "[runRenderUnits] current state:${loadState}")

        when (loadState) {
            is RenderLoadState.Stopped -> {
                renderUnits.resume()

                getAttachedView()?.requestLayout()
            }
            is RenderLoadState.Idle -> {
                val layoutStructData = cachedLayoutStructData
                // Returning here leaves the state Idle, so a later call can retry once layout data
                // has arrived.
                if (layoutStructData == null) {
                    Logger2.w(TAG, "[runRenderUnits] no valid cachedLayoutStructData")
                    return
                }

                // The size is kept as ints for createUnits, while the calculator takes floats. For
                // example, 1920x1080 becomes 1920.0f x 1080.0f.
                val screenSize = Pair(getScreenWidth(), getScreenHeight())
                val calculator = calculator
                if (calculator == null) {
                    Logger2.w(TAG, "[runRenderUnits] no valid cachedLayoutStructData")
                    return
                }

                calculator.changeScreenSize(
                    Pair(
                        screenSize.first.toFloat(),
                        screenSize.second.toFloat()
                    )
                ) { newLayout ->
                    renderUnits.createUnits(screenSize, newLayout)
                    renderUnits.load()
                }
            }
            is RenderLoadState.Loading, is RenderLoadState.Released -> {
                renderUnits.load()
            }

            is RenderLoadState.Resumed -> {
                // do nothing
            }
        }
        setLoadState(RenderLoadState.Resumed)
    }

    /**
     * Units are only paused here, not cleared, so a later runRenderUnits from Released just loads
     * them again.
     */
    override fun releaseRenderUnits() {
        Logger2.d(TAG, "[releaseRenderUnits] current state:$loadState")

        // A repeated release returns early, so units are not paused twice.
        if (loadState == RenderLoadState.Released) {
            return
        }

        renderUnits.pause()
        setLoadState(RenderLoadState.Released)
    }

    override fun resumeRenderUnits() {
        Logger2.d(TAG, "[resumeRenderUnits] current state:$loadState")
        // Resumes regardless of the current state and always ends in Resumed.
        renderUnits.resume()
        setLoadState(RenderLoadState.Resumed)
    }

    //region 接口内实现方法方法

    /**
     * 更新布局数据
     */
    fun updateLayoutStructData(confInstType: Int, newLayoutStructData: MultiUnitCompositeStruct) {
        Logger2.d(
            TAG,
            "[updateLayoutStructData] confInstType:$confInstType, newLayoutStructData:$newLayoutStructData"
        )

        // A different instance type invalidates everything from the previous one. Clearing the
        // cache makes the equality check below always accept the new data, and both the calculator
        // cache and the units are emptied.
        if (this.confInstType != confInstType) {

            Logger2.i(TAG, "[updateLayoutStructData] new instance type")
            this.confInstType = confInstType
            cachedLayoutStructData = null

            calculator?.let {
                it.clearCache()
            }

            renderUnits.clear()
        }

        // Data equal to the cached struct is ignored, so resending the same layout triggers no
        // recalculation.
        if (cachedLayoutStructData != newLayoutStructData) {

            cachedLayoutStructData = newLayoutStructData
            Logger2.d(TAG, "[updateLayoutStructData] not same")

            // The first layout only builds the calculator and computes no positions. Units get
            // positions later, when createRenderUnits, runRenderUnits or updateRenderUnits passes
            // a screen size.
            if (calculator != null) {
                calculator?.changeLayout(newLayoutStructData) { newLayout ->
                    updateCalculatedUnitsStructData(newLayout)
                }
            } else {
                calculator = RenderPosition(newLayoutStructData)
            }
        }
    }

    /**
     * 更新壁纸
     */
    fun updateWallpaper(wallpaperId: String, path: String) {
        Logger2.d(TAG, "[updateWallpaper] wallpaperId:$wallpaperId, path:$path")

        // Only units whose key carries this wallpaper id are touched. The transform casts each
        // match and leaves it alone if it is not a Wallpaper unit.
        renderUnits.processSpecificCombine(
            predicate = { unitKey, _ ->
                unitKey.wallpaperId == wallpaperId
            },
            transform = {
                (this as? RenderUnit.Wallpaper)?.setPath(path)
            }
        )
    }

    /**
     * 更新unit位置
     */
    fun dispatchUnitPosition(
        newPosition: RenderPosition.PositionInfo,
    ) {
        // PresentModeRect takes its arguments in the order width, height, left, top.
        listener.onPositionChanged(
            PresentModeRect(
                newPosition.width,
                newPosition.height,
                newPosition.left,
                newPosition.top
            )
        )
    }

    /**
     * 获取类型Unit
     */
    fun getUnitsByType(type: RenderUnitType): List<RenderUnit> {
        return renderUnits.getUnitsByType(type)
    }

    //endregion 接口内实现方法方法

    override fun createRenderUnits(glViewWidth: Int, glViewHeight: Int) {
        Logger2.d(TAG, "[createRenderUnits] renderUnitsLoadState:$loadState")

        // Only Idle creates units. Any other state returns without change.
        if (loadState != RenderLoadState.Idle) {
            return
        }

        if(cachedLayoutStructData == null) {
            Logger2.w(TAG, "[createRenderUnits] no valid cachedLayoutStructData")
            return
        }

        // The units are built inside the calculator callback, with the int view size, from the
        // layout computed for the float size.
        calculator?.changeScreenSize(
            Pair(
                glViewWidth.toFloat(),
                glViewHeight.toFloat()
            )
        ) { layout ->
            renderUnits.createUnits(Pair(glViewWidth, glViewHeight), layout)
        }
        // Loading lets a later runRenderUnits finish by calling load() instead of rebuilding the
        // units.
        setLoadState(RenderLoadState.Loading)
    }


    override fun stopRenderUnits(clearRender: Boolean) {
        Logger2.d(TAG, "[stopRenderUnits] clearRender$clearRender, current state:$loadState")

        // A repeated stop returns early, so the clearRender flag of the second call has no effect.
        if (loadState == RenderLoadState.Stopped) {
            return
        }
        renderUnits.stop(clearRender)
        setLoadState(RenderLoadState.Stopped)
    }

    //region renderUnits的位置调整逻辑

    /**
     * 获取计算后的 layoutStructData 更新Unit的布局对象
     */
    private fun updateCalculatedUnitsStructData(newLayout: Map<RenderUnitKey, RenderPosition.PositionInfo>) {
        // Defined positions update the unit using the host screen size, and UndefinedPosition
        // removes the unit. Combined rebuilds the combine with the new left/top, width/height and
        // visibility. Any other type leaves the unit as it is.
        Logger2.d(TAG, "[updateCalculatedUnitsStructData] layout:$newLayout")


        newLayout.forEach {
            val unitKey = it.key
            val value = it.value

            when (val state = value.positionType) {
                is RenderPosition.PositionType.Defined -> {
                    renderUnits.updateUnit(
                        unitKey = unitKey,
                        positionInfo = value,
                        screenSize = Pair(getScreenWidth(), getScreenHeight())
                    )
                }
                is RenderPosition.PositionType.UndefinedPosition -> {
                    renderUnits.removeUnit(unitKey)
                }
                is RenderPosition.PositionType.Combined -> {
                    renderUnits.processUnitCombine(
                        unitKey = unitKey
                    ) {
                        combine(
                            oldScreenSize = Pair<Int, Int>(getScreenWidth(), getScreenHeight()),
                            newPosition = Pair(value.left, value.top),
                            newSize = Pair<Int, Int>(value.width, value.height),
                            newVisible = value.isVisible
                        )
                    }
                }
                else -> {
                    Logger2.d(TAG, "[updateCalculatedUnitsStructData] not need to change, state:$state")
                }
            }
        }

        // Listeners are notified only after every unit in the map has been updated, so they
        // observe the applied layout.
        notifyLayoutChanged(newLayout)
    }


    private fun notifyLayoutChanged(newLayout: Map<RenderUnitKey, RenderPosition.PositionInfo>) {
        // Only the first Main entry whose position is not UndefinedPosition is dispatched. If
        // there is none, no position callback fires.
        newLayout.filter {
            it.key.type == RenderUnitType.Main &&
                    it.value.positionType != RenderPosition.PositionType.UndefinedPosition
        }.values.firstOrNull()?.let { newPosition ->
            dispatchUnitPosition(newPosition)
        }

        // 辅会议有任意画面时通知
        if (newLayout.filter { it.key.type == RenderUnitType.Sub
                    && it.value.positionType != RenderPosition.PositionType.UndefinedPosition
            }.values.isNotEmpty()
        ) {
            // Fires at most once per layout update, however many Sub entries qualify, and passes
            // no data. getUnitsByType(RenderUnitType.Sub) returns the current sub units.
            listener.onSubUnitsChanged()
        }

    }

    //endregion

}
