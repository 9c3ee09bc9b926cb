package us.zoom.proguard

import android.graphics.drawable.Drawable

/** One avatar of an avatar row: its picture (null: not loaded, or none) and whose it is. */
data class AvatarImage(val drawable: Drawable?, val screenName: String?, val jid: String?)
