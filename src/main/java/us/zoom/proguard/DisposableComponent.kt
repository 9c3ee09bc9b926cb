package us.zoom.proguard

/** A part of a page that holds requests or listeners to drop when the page's view goes. */
interface DisposableComponent {
    fun dispose()
}
