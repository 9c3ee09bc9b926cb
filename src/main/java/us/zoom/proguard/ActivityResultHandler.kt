package us.zoom.proguard

import android.content.Intent

/** A part of a page that takes the activity results forwarded to the page. */
interface ActivityResultHandler {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
