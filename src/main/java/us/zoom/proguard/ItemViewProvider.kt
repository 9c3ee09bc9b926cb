package us.zoom.proguard

import android.view.ViewGroup

/** A message row part that hands out the view group it draws into. */
interface ItemViewProvider {
    fun getItemView(): ViewGroup
}
