package us.zoom.proguard

import us.zoom.core.model.ZmMainboardType

/** A module that a module service creates for one mainboard. */
open class ZraModule(val mainboardType: ZmMainboardType)
