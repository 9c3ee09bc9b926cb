/*
 * Relays switch on/off notifications to every registered EventListener, skipping listeners of
 * other types. Native attachment follows the same handle pattern as the other listener classes.
 */
package us.zoom.zphone.zpbx.server

import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

class IZPhoneCallAICEventSink : ISIPBaseListenerUI() {

    interface EventListener : ZpnsListener {

        /**
         *打开或者关闭switch
         */
        fun onTurnOnSwitch2(
            isTurnOn: Boolean,
            actionSwitch: Int
        )

    }

    /**
     * Gives a no-op implementation that a subclass can extend, overriding only what it needs.
     */
    open class DefaultEventListener : EventListener {

        override fun onTurnOnSwitch2(
            isTurnOn: Boolean,
            actionSwitch: Int
        ) {

        }

    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        if (this.initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeHandle: Long): Unit

    private fun onTurnOnSwitch(
        isTurnOn: Boolean,
        actionSwitch: Int
    ) {
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            // Listeners of other types are skipped rather than cast. A throwable from one listener
            // is swallowed, so the remaining listeners still get the call.
            if (listener is EventListener) {
                try {
                    listener.onTurnOnSwitch2(isTurnOn = isTurnOn, actionSwitch = actionSwitch)
                } catch (e: Throwable) {
                }
            }
        }
    }

    companion object {
        const val TAG: String = "IZPhoneCallAICEventSink"

        @JvmStatic
        val instance: IZPhoneCallAICEventSink by lazy {
            IZPhoneCallAICEventSink()
        }
    }
}
