package us.zoom.proguard

/** Where a meeting settings sub-page reads data beyond the policies; the Zoom Rooms page reads none. */
interface SettingsDataSource
