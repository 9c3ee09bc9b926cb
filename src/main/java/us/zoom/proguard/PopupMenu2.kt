package us.zoom.proguard

import android.content.Context

/** A popup menu of grouped [PopupMenuItem]s, built by a page for its host's "more" button. */
class PopupMenu2(val context: Context)
