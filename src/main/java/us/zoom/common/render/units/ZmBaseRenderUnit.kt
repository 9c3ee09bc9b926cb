package us.zoom.common.render.units

import us.zoom.proguard.RenderArea
import us.zoom.proguard.RenderUnitExtension

/**
 * A unit that a render view draws in its area: its id, the extensions that add what it draws besides
 * its content, and the area the view gives it. The drawing itself is the native engine's.
 */
abstract class ZmBaseRenderUnit {

    private var id: String = ""

    private val extensions = mutableListOf<RenderUnitExtension>()

    /** The unit's area in its view, set when the view has a size. */
    var area: RenderArea? = null

    fun setId(id: String) {
        this.id = id
    }

    fun addExtension(extension: RenderUnitExtension) {
        extensions += extension
    }

    /** Ends what the unit draws; the unit can run again later. */
    open fun stopRunning() {}
}
