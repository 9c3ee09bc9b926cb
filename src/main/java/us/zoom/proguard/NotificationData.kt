package us.zoom.proguard

/** What a system notification shows. */
class NotificationData {
    /** A notification's title and text. */
    class Content(val title: String?, val text: String?)
}
