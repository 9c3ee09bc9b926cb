package us.zoom.proguard

/** A share viewer's view state that outlives its view: whether it is hidden. */
class ViewStateHolder {
    var isHidden: Boolean = false
}
