/*
 * Makes a TabService that launches its remote-list fetches in scope.
 */
package us.zoom.proguard

import kotlinx.coroutines.CoroutineScope

class TabServiceFactory {
    fun create(scope: CoroutineScope): TabService = TabService(scope)
}
