package us.zoom.module.data.types

/** Requests that open an apps page. */
enum class ZmZappMsgType {
    OPEN_PHONE_APP_SMS_SUMMARY
}
