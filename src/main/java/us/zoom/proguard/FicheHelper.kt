package us.zoom.proguard

import us.zoom.bridge.core.Fiche

object FicheHelper {
    /** Adds [flags] to the intent flags of [fiche]'s navigation and returns it. */
    @JvmStatic
    fun applyFlags(fiche: Fiche, flags: Int): Fiche = fiche.withFlags(flags)
}
