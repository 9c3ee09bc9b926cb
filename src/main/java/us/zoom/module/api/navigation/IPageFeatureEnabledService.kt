package us.zoom.module.api.navigation

/** Tells whether the feature behind a navigation page path is on. */
interface IPageFeatureEnabledService {
    fun checkFeature(path: String): Boolean
}
