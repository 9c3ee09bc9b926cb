package us.zoom.proguard

/** The logic hook a unite page gives its NavigationHandler. */
interface NavigationLogicHook : LogicHook
