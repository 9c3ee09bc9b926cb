/*
 * A contract with no logic of its own: three calls that start, stop and re-evaluate blocking, and
 * one enrol overload per window type, each applied however the implementer decides.
 */
package us.zoom.proguard

import androidx.appcompat.app.AppCompatActivity
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMBaseBottomSheetFragment
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.uicommon.fragment.ZmBaseActionSheet

/** Starts, stops and re-evaluates capture blocking, and enrols the windows it applies to. */
interface CapturePreventerDi {
    fun startCapturePreventer()

    fun stopCapturePreventer()

    fun syncCapturePreventer()

    /**
     * Overloads resolve by the argument's compile-time type, so a window held as a more general
     * type reaches the more general overload.
     */
    fun enrollCapturePreventer(activity: AppCompatActivity)

    fun enrollCapturePreventer(activity: ZMActivity)

    fun enrollCapturePreventer(dialogFragment: ZMDialogFragment)

    fun enrollCapturePreventer(bottomSheetFragment: ZMBaseBottomSheetFragment)

    fun enrollCapturePreventer(actionSheet: ZmBaseActionSheet)
}
