package us.zoom.zphone.zpbx.diagnostics.bean

/**
 * Each source carries a numeric code from 1 to 4.
 */
enum class CallBeanFrom(value: Int) {
    /**
     * The data is from in-call page.
     */
    DURING_CALL(1),

    CALL_DROPPED(2),

    AFTER_CALL(3),

    /**
     * The data is from call logs.
     */
    CALL_LOGS(4)
}
