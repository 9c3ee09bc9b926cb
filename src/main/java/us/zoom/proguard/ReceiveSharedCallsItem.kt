package us.zoom.proguard

/** One row of the receive-shared-calls page: a call queue, shared line group or shared line of kind featureCode. */
data class ReceiveSharedCallsItem(
    private val featureCode: Int,
    val id: String,
    val name: String,
    val extensionNumber: String,
    val isChecked: Boolean,
    val allowTurnOff: Boolean,
) {
    fun getFeatureCode(): Int = featureCode
}
