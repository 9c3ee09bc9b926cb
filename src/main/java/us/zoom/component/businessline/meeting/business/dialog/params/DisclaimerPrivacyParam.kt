package us.zoom.component.businessline.meeting.business.dialog.params

/**
 * param for the disclaimer privacy dialog.
 * @property type param type; default value is [DisclaimerType.NONE].
 * @property language param language string; default value is the empty string.
 * @property title param title string; default value is the empty string.
 * @property description param description string; default value is the empty string.
 * @property linkUrl param link URL string; default value is the empty string.
 * @property linkText param link text string; default value is the empty string.
 */
data class DisclaimerPrivacyParam(
    val language: String = "",
    val title: String = "",
    val description: String = "",
    val linkUrl: String = "",
    val linkText: String = "",
    val type: DisclaimerType = DisclaimerType.NONE
) {

    /**
     * enum type of the disclaimer dialog.
     */
    enum class DisclaimerType {
        NONE, TYPE_LOGIN, TYPE_START_OR_JOIN_MEETING, TYPE_START_RECORD, INTERNAL_MMR_MODE_GUEST_JOIN,
        MEETING_CONNECTOR_GUEST_JOIN
    }

    /**
     * True only when all five text fields are empty. Type is not checked, and whitespace-only text
     * counts as non-empty.
     */
    fun isAllEmpty(): Boolean {
        return isEmptyText(language) && isEmptyText(title) &&
                isEmptyText(description) && isEmptyText(linkUrl) && isEmptyText(linkText)
    }

    /**
     * Lists type first, unlike the declared property order.
     */
    override fun toString(): String {
        return "DisclaimerPrivacyParam(" +
                "type= '${type}', " +
                "language='${language}', "  +
                "title='${title}', "  +
                "description='${description}', "  +
                "linkUrl='${linkUrl}', " +
                "linkText='${linkText}')"
    }

    /**
     * A null argument counts as non-empty. The fields passed here are non-null, so only length
     * matters.
     */
    private fun isEmptyText(str: String?): Boolean {
        return str != null && str.isEmpty()
    }
}
