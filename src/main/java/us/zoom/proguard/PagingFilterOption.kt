package us.zoom.proguard

/** A filter or order whose value the engine's page request carries (a page index or size). */
interface PagingFilterOption {
    fun getOptionValue(): Int
}
