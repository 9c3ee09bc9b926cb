/*
 * Singleton listener through which native code delivers and withdraws the FNU buttons.
 * OnCreateFNUButtons wraps each native handle in an IFNUButton, stores the list in
 * CmmAvayaServiceHelper and then notifies every FeatureButtonServiceListener. OnDestoyFNUButtons
 * clears that store and notifies the listeners again. Because the store is updated before the
 * callbacks run, a listener that reads the helper sees the new state. Both entry points pass any
 * Throwable to the default uncaught-exception handler rather than back to native code.
 */
package us.zoom.zphone.zpsi.server.avaya

import java.util.ArrayList
import kotlin.LazyThreadSafetyMode
import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

open class IAvayaFeatureButtonServiceListenerUI internal constructor() : ISIPBaseListenerUI() {
    companion object {
        const val TAG: String = "IAvayaFeatureButtonServiceListenerUI"

        @JvmStatic
        val instance: IAvayaFeatureButtonServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IAvayaFeatureButtonServiceListenerUI()
        }
    }

    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl()

    override fun nativeInit(): Long {
        return this.nativeInitImpl()
    }

    /**
     * Unlike the conference listener, nativeUninitImpl takes no handle argument. It runs only
     * while the singleton is initialized, and mNativeHandler is reset to 0L right after it.
     */
    override fun nativeUninit() {
        if (initialized()) {
            this.nativeUninitImpl()
            mNativeHandler = 0L
        }
    }


    private fun OnCreateFNUButtonsImpl(arrayFNUs: List<Long>) {
        var buttonCount: Int = arrayFNUs.size
        Logger2.info(TAG, "OnCreateFNUButtonsImpl begin, size = %d", buttonCount)
        // The buttons keep the order of arrayFNUs, one per handle. An empty list still reaches
        // updateFnuButtons and the listeners as an empty button list.
        val fnuButtons = ArrayList<IFNUButton>(arrayFNUs.size)

        for (fnuHandle in arrayFNUs) {
            fnuButtons.add(IFNUButton(fnuHandle))
        }

        val fnuButtonList = ArrayList(fnuButtons)
        val service = CmmAvayaServiceHelper.instance
        service.updateFnuButtons(fnuButtonList)

        // Listeners that do not implement FeatureButtonServiceListener are skipped by the safe
        // cast instead of failing the loop.
        for (listener in mListenerList.getAll()) {
            (listener as? FeatureButtonServiceListener)?.onCreateFnuButtons(fnuButtonList)
        }

        Logger2.info(TAG, "OnCreateFNUButtonsImpl end")
    }

    // Called from native code.
    protected fun OnCreateFNUButtons(arrayFNUs: List<Long>) {
        try {
            this.OnCreateFNUButtonsImpl(arrayFNUs)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), e)
            }
        }
    }


    private fun OnDestoyFNUButtonsImpl() {
        Logger2.info(TAG, "OnDestoyFNUButtonsImpl begin")

        val service = CmmAvayaServiceHelper.instance
        service.clearFnuButtons()

        for (listener in mListenerList.getAll()) {
            (listener as? FeatureButtonServiceListener)?.onDestroyFnuButtons()
        }

        Logger2.info(TAG, "OnDestoyFNUButtonsImpl end")
    }

    // Called from native code.
    protected fun OnDestoyFNUButtons() {
        try {
            this.OnDestoyFNUButtonsImpl()
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    interface FeatureButtonServiceListener : ZpnsListener {
        fun onCreateFnuButtons(fnuButtons: List<IFNUButton>) {
        }

        fun onDestroyFnuButtons() {
        }
    }
}
