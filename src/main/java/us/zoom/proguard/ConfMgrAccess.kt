/*
 * Each call reads the current instance type from ConfAppHub. A CmmConfContext is built only when
 * the engine reports a context for that type.
 */
package us.zoom.proguard

import com.belrozo.videobox.confapp.CmmConfContext

/** Reaches the conference the user is in: its context while it has one. */
class ConfMgrAccess private constructor() {

    private val helper = Helper()

    fun helper(): Helper = helper

    class Helper {
        fun getConfContext(): CmmConfContext? {
            // The type is read anew each time, so a context is never reused across instances.
            val confInstType = ConfAppHub.getConfService().getCurrentConfInstInfo().confInstType
            return if (nativeHasConfContext(confInstType)) CmmConfContext(confInstType) else null
        }

        private external fun nativeHasConfContext(confInstType: Int): Boolean
    }

    companion object {
        private val instance = ConfMgrAccess()

        @JvmStatic
        fun instance(): ConfMgrAccess = instance
    }
}
