package us.zoom.proguard

/**
 * One day of a custom business-hours schedule: whether it is open, its short weekday name, and its
 * open and close times both as shown (12-hour, e.g. "9:00 AM") and as stored (24-hour "H:mm:ss").
 */
data class CustomTimeData(
    var isOpen: Boolean,
    val weekDay: String,
    var openTime: String,
    var openHour: String,
    var closeTime: String,
    var closeHour: String,
)
