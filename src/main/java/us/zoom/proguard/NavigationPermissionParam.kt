package us.zoom.proguard

/** The page value (an ExportablePageEnum uiVal) to open and the target (a contact's JID) it opens for. */
class NavigationPermissionParam(val page: String, val targetId: String?)
