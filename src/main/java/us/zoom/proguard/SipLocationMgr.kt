package us.zoom.proguard

/** The engine's location manager: asks for the countries a phone number can be set up in. */
class SipLocationMgr private constructor() {
    companion object {
        private val INSTANCE = SipLocationMgr()

        @JvmStatic
        fun getInstance(): SipLocationMgr = INSTANCE
    }

    /** The engine answers through ISIPLocationMgrEventSinkUI (onCountryListUpdated). */
    fun requestCountryList(): Boolean = requestCountryListImpl()

    private external fun requestCountryListImpl(): Boolean
}
