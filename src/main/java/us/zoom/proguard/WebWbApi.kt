package us.zoom.proguard

/** The web whiteboard's API as the app registers it with ZmWebWbMgr. */
interface WebWbApi
