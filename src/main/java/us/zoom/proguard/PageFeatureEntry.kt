package us.zoom.proguard

/** A page's registry entry: the check that tells whether its feature is on (none: off). */
class PageFeatureEntry(private val checker: (() -> Boolean)?) {
    fun enabledChecker(): (() -> Boolean)? = checker
}
