package us.zoom.proguard

import us.zoom.common.render.units.ZmBaseRenderUnit

/** A unit that draws nothing, for a view that has nothing to show. */
class EmptyRenderUnit : ZmBaseRenderUnit()
