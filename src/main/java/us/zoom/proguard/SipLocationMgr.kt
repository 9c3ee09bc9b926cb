package us.zoom.proguard

/**
 * The engine's location manager: asks for the countries a phone number can be verified in; the
 * answer comes to ISIPLocationMgrEventSinkUI.
 */
class SipLocationMgr private constructor() {
    companion object {
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SipLocationMgr() }

        @JvmStatic
        fun getInstance(): SipLocationMgr = INSTANCE

        @JvmStatic
        private external fun requestCountryListImpl(): Boolean
    }

    /** True when the request was sent. */
    fun requestCountryList(): Boolean = requestCountryListImpl()
}
