package us.zoom.proguard

/** The call-log row a cover shows (the phone tab's cover item). */
typealias CallLogItem = PhoneCoverItem
