package us.zoom.proguard

/** Events of the phone settings' call-out number pages, posted on EventBusHelper. */

/** The label picked on the label page; labelType 4 is the user's own text in label. */
class CallOutLabelEvent(val label: String, val labelType: Int)

/** The number (international form) and ISO country the verify page is verifying. */
class CallOutPhoneEvent(val phone: String, val countryCode: String)

/** The verify page's code and how it was sent (1 text message, 2 call), to save the number with. */
class CallOutSaveEvent(val verifyCode: String, val verifyType: Int)

/** The saved number is to be turned on. */
class CallOutEnableEvent

/** Call out was turned on or off. */
class CallOutStatusEvent(val enabled: Boolean)

/** The call-out number as the page edits it; changed: its country or number differ from the saved one. */
class CallOutInfo(
    var id: String = "",
    var label: String = "",
    var labelType: Int = 0,
    var number: String = "",
    var isoCode: String = "",
    var option: Long = 0L,
    var changed: Boolean = false,
)
