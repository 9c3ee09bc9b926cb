/*
 * Keeps one render unit per key, making it through the host's creator the first time the key is
 * placed and only moving it on later placements. Lifecycle calls go to every held unit, and
 * removal detaches a unit from the host's attached view, or stops it when no view is attached. A
 * key reaches processUnitCombine and the lifecycle calls only after updateUnit or createUnits has
 * stored it.
 */
package us.zoom.proguard

/** A present-mode view's render units by key: made through the host's maker, placed, run and let go together. */
class RenderUnits(private val host: RenderUnitsHost) {

    /**
     * Insertion order is kept, so load, pause, resume, stop and getUnitsByType visit units in the
     * order their keys were first placed.
     */
    private val units = LinkedHashMap<RenderUnitKey, RenderUnit>()

    fun createUnits(screenSize: Pair<Int, Int>, layout: Map<RenderUnitKey, RenderPosition.PositionInfo>) {
        // A key with UndefinedPosition gets no unit here, and an existing unit for it is neither
        // moved nor removed.
        layout.forEach { (key, position) ->
            if (position.positionType != RenderPosition.PositionType.UndefinedPosition) updateUnit(key, position, screenSize)
        }
    }

    /** Moves the unit of the key to its place, or makes it there. */
    fun updateUnit(unitKey: RenderUnitKey, positionInfo: RenderPosition.PositionInfo, screenSize: Pair<Int, Int>) {
        val size = positionInfo.width to positionInfo.height
        val offset = positionInfo.left to positionInfo.top
        // An existing unit is only moved, resized and shown or hidden; its category, zIndex and
        // the creator arguments are not applied again.
        units[unitKey]?.let {
            it.combine(screenSize, offset, size, positionInfo.isVisible)
            return
        }
        // With no creator nothing is stored, so the next call for the key tries creation again.
        val creator = host.getRenderConfig() ?: return
        val view = host.getAttachedView()
        val group = host.getGroupIndex()
        // A null unit from the creator also leaves the key absent.
        val unit = when (unitKey.category) {
            RenderUnitKey.Category.ShareContent -> creator.createShareContentUnitCombine(
                view, unitKey.confInstType, unitKey.sourceId, group, positionInfo.zIndex, false, screenSize, size, offset)
            RenderUnitKey.Category.PresenterUser -> creator.createPresenterUserUnitCombine(
                view, unitKey.confInstType, unitKey.sourceId, group, positionInfo.zIndex, false, screenSize, size, offset)
            // The lambda turns a wallpaper id into the image path, the second of the host's pair.
            RenderUnitKey.Category.Wallpaper -> creator.createWallpaperUnitCombine(
                view, unitKey.confInstType, unitKey.sourceId, unitKey.wallpaperId.orEmpty(), group, positionInfo.zIndex,
                false, screenSize, size, offset) { id -> host.getCorrespondenceWallpaperPath(id).second.orEmpty() }
            RenderUnitKey.Category.MainGL -> creator.createMainGLUnitCombine(
                view, unitKey.confInstType, group, positionInfo.zIndex, screenSize, size, offset)
        } ?: return
        // The new unit gets the same combine call as a moved one before it is stored.
        unit.combine(screenSize, offset, size, positionInfo.isVisible)
        units[unitKey] = unit
    }

    fun removeUnit(unitKey: RenderUnitKey) {
        // Removing an absent key does nothing.
        units.remove(unitKey)?.let { release(it) }
    }

    fun processUnitCombine(unitKey: RenderUnitKey, block: RenderUnit.() -> Unit) {
        units[unitKey]?.block()
    }

    fun processSpecificCombine(predicate: (RenderUnitKey, RenderUnit) -> Boolean, transform: RenderUnit.() -> Unit) {
        // filter copies the matching entries first, so transform runs over that copy.
        units.filter { predicate(it.key, it.value) }.values.forEach { it.transform() }
    }

    fun getUnitsByType(type: RenderUnitType): List<RenderUnit> = units.filterKeys { it.type == type }.values.toList()

    fun load() = units.values.forEach { it.run() }

    fun pause() = units.values.forEach { it.pause() }

    fun resume() = units.values.forEach { it.resume() }

    fun stop(clearRender: Boolean) = units.values.forEach { it.stop(clearRender) }

    fun clear() {
        // Every unit is released before the map empties.
        units.values.forEach { release(it) }
        units.clear()
    }

    private fun release(unit: RenderUnit) {
        val view = host.getAttachedView()
        if (view != null) view.detachUnit(unit.renderUnit) else unit.renderUnit.stopRunning()
    }
}
