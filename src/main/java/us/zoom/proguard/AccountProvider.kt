package us.zoom.proguard

/** The message SDK's account side; its users call nothing on it yet. */
interface AccountProvider
