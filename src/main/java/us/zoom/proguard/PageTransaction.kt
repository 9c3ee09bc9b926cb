package us.zoom.proguard

/** A prepared page navigation; commit() shows the page and tells the callback, if any. */
fun interface PageTransaction {
    fun commit(callback: RouteCallback?)
}
