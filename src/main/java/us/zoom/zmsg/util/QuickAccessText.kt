package us.zoom.zmsg.util

import us.zoom.proguard.AppContextHolder

/** The app's text [resId]. */
fun quickAccessText(resId: Int): String = AppContextHolder.getString(resId)
