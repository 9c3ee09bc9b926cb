package us.zoom.proguard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates list rows; each layout's row is inflated anew into its parent's layout params. */
class LayoutInflaterCache private constructor() {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, layoutRes: Int): View =
        inflater.inflate(layoutRes, parent, false)

    companion object {
        private val instance = LayoutInflaterCache()

        fun getInstance(): LayoutInflaterCache = instance
    }
}
