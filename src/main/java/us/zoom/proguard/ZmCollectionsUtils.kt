/*
 * True for a null collection as well as an empty one.
 */
package us.zoom.proguard

object ZmCollectionsUtils {
    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()
}
