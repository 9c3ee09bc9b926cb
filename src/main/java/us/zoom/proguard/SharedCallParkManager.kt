/*
 * Keeps one lazily created, lock-guarded instance holding a map from a shared line's call id to
 * the park event code and parameters last reported for it.
 */
package us.zoom.proguard

import us.zoom.zphone.zpbx.ui.CmmCallParkParamBean

/** The latest park event of each shared line's call, as the engine reports them. */
class SharedCallParkManager private constructor() {
    companion object {
        private const val TAG = "SharedCallParkManager"
        private val INSTANCE: SharedCallParkManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SharedCallParkManager() }

        @JvmStatic
        fun getInstance(): SharedCallParkManager = INSTANCE
    }

    private val parkEvents = HashMap<String, Pair<Int, CmmCallParkParamBean>>()

    fun onSharedCallParkedEvent(parkEvent: Int, lineCallId: String?, bean: CmmCallParkParamBean) {
        Logger2.info(TAG, "onSharedCallParkedEvent %d, %s", parkEvent, lineCallId)
        // A null or empty call id is logged but not stored.
        if (lineCallId.isNullOrEmpty()) return
        // A later report replaces an earlier one: events 1 then 2 for call "a" leave only (2,
        // bean).
        parkEvents[lineCallId] = parkEvent to bean
    }
}
