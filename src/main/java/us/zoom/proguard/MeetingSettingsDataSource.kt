package us.zoom.proguard

/** Where the meeting settings pages read their data. */
interface MeetingSettingsDataSource
