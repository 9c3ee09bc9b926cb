/*
 * True only for a tab list that is neither null nor empty.
 */
package us.zoom.proguard

object TabListChecks {
    fun hasItems(tabs: List<TabConfig>?): Boolean = !tabs.isNullOrEmpty()
}
