package us.zoom.proguard

import us.zoom.common.render.units.ZmBaseRenderUnit

/** The key unit of a render view: it holds the view's render context while the drawing units change. */
class KeyRenderUnit : ZmBaseRenderUnit()
