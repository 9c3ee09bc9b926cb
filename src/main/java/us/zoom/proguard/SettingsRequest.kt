package us.zoom.proguard

import us.zoom.zmsg.navigation2.NullKey

/** Open the settings page in the key's host. */
class SettingsRequest(val key: NullKey)
