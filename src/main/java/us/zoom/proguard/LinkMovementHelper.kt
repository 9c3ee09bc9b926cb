package us.zoom.proguard

import android.text.method.LinkMovementMethod

/** The one link movement method the app's text views share (links and spans in them can be clicked). */
object LinkMovementHelper {
    private val movementMethod: LinkMovementMethod by lazy { LinkMovementMethod() }

    @JvmStatic
    fun getInstance(): LinkMovementMethod = movementMethod
}
