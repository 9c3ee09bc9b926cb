package us.zoom.proguard

import android.content.Intent

/** Hears a unified web view's file input: true when it starts the chooser intent (its files then go to onFileChosen). */
fun interface FileChooserListener : UnifyCallback {
    fun onShowFileChooser(intent: Intent): Boolean
}
