package us.zoom.proguard

import android.os.Bundle

/** A saved sub-page of the team-chat page, as restored from its state. */
class SubpageEntry(
    val key: Long,
    val name: String,
    val fragmentClassName: (Any?) -> String,
    val arguments: Bundle? = null,
    val position: Int = -1
)
