/*
 * Reports whether a page's feature is enabled by running the checker registered for its path;
 * unregistered paths and paths without a checker give false.
 */
package com.belrozo.videobox.provider.deeplink2

import us.zoom.module.api.navigation.IPageFeatureEnabledService
import us.zoom.proguard.PageFeatureEntry
import us.zoom.proguard.PageFeatureRegistry

class PageFeatureEnabledProvider() :
    IPageFeatureEnabledService
{
    override fun checkFeature(path: String): Boolean {
        return (PageFeatureRegistry.pageMap().get(path) as PageFeatureEntry?)?.enabledChecker()?.invoke() ?: false
    }
}
