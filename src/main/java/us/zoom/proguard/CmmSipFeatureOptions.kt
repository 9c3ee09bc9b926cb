package us.zoom.proguard

/** The phone features the native engine turns on for this account (its feature options and policies). */
object CmmSipFeatureOptions {
    @JvmStatic
    fun isCallerIdFilterEnabled(): Boolean = isCallerIdFilterEnabledImpl()

    @JvmStatic
    fun isExtraFilterFeatureOn(): Boolean = isExtraFilterFeatureOnImpl()

    @JvmStatic
    fun isExtraFilterPolicyOn(): Boolean = isExtraFilterPolicyOnImpl()

    @JvmStatic
    fun isBlockedCallLogEnabled(): Boolean = isBlockedCallLogEnabledImpl()

    private external fun isCallerIdFilterEnabledImpl(): Boolean
    private external fun isExtraFilterFeatureOnImpl(): Boolean
    private external fun isExtraFilterPolicyOnImpl(): Boolean
    private external fun isBlockedCallLogEnabledImpl(): Boolean
}
