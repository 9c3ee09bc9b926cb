package us.zoom.proguard

/** The cloud file services a share may come from. */
enum class CloudFileShareType
