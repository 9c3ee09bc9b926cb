package us.zoom.proguard

/** The meeting SDK as its users see it: its service, controller and provider. */
interface MeetingSdk {

    fun service(): MeetingSdkService

    fun controller(): MeetingSdkController

    fun provider(): MeetingSdkProvider
}
