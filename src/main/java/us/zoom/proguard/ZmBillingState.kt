package us.zoom.proguard

/** The bi-directional billing notice above the list: its HTML message and its link and close actions. */
class ZmBillingState(
    private val biDirectional: Boolean = false,
    private val message: String = "",
    private val onLinkClick: (String) -> Unit = {},
    private val onClose: () -> Unit = {},
) {
    fun isBiDirectional(): Boolean = biDirectional
    fun message(): String = message
    fun onLinkClick(): (String) -> Unit = onLinkClick
    fun onClose(): () -> Unit = onClose
}
