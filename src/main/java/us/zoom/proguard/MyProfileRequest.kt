package us.zoom.proguard

import us.zoom.zmsg.navigation2.NullKey

/** Open the signed-in user's profile page in the key's host. */
class MyProfileRequest(val key: NullKey)
