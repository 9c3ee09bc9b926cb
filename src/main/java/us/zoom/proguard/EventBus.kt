package us.zoom.proguard

/** The app-wide event bus under the name the phone pages import (@Subscribe pages, posted events). */
typealias EventBus = EventBusHelper
