package us.zoom.proguard

/**
 * The subscription screen's state: loading, failed, and the free-trial days each plan offers
 * (monthly, annual; 0 when the plan has no trial). The screen's parts read the monthly plan as the
 * primary one and the annual plan as the other.
 */
data class SubscriptionDetailState(
    val loading: Boolean = false,
    val error: Boolean = false,
    val monthlyFreeTrialDays: Int = 0,
    val annualFreeTrialDays: Int = 0,
    val isProNotEligible: Boolean = false,
    val annualPrice: String = "",
    val monthlyPrice: String = "",
    val currency: String = "",
) {
    @get:JvmName("isLoadingState")
    val isLoading: Boolean
        get() = loading

    val trialDays: Int
        get() = monthlyFreeTrialDays

    val altTrialDays: Int
        get() = annualFreeTrialDays

    fun monthlyTrialDays(): Int = monthlyFreeTrialDays

    fun yearlyTrialDays(): Int = annualFreeTrialDays

    fun isLoading(): Boolean = loading

    fun isError(): Boolean = error

    fun hasError(): Boolean = error
}
