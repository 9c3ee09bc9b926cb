package us.zoom.module.api.navigation

import us.zoom.proguard.TabletNavigator

/** Runs page navigation: a page in SimpleActivity, a home tab, or any other page (shown in the home). */
interface IUiPageNavigationService : TabletNavigator
