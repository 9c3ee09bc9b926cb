package us.zoom.proguard

import us.zoom.zimmsg.mentions.MentionRecord

/** Hears the mentions an adapter holds after it changed them. */
interface MentionResultCallback {
    fun onResult(mentions: List<MentionRecord>)
}
