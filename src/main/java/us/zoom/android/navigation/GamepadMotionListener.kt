/*
 * Swallows horizontal pointer or hat motion stronger than 0.2, and any scroll action, so this
 * listener consumes them instead of the view.
 */
package us.zoom.android.navigation

import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class GamepadMotionListener : View.OnGenericMotionListener {

    override fun onGenericMotion(v: View?, event: MotionEvent): Boolean {
        if (event.source and InputDevice.SOURCE_CLASS_POINTER != 0) {
            val x = event.getAxisValue(MotionEvent.AXIS_X)
            val hatX = event.getAxisValue(MotionEvent.AXIS_HAT_X)
            // The threshold applies to the absolute value, so -0.3 and 0.3 both qualify; 0.1 falls
            // through to the scroll check.
            if (abs(x) > 0.2f || abs(hatX) > 0.2f) {
                return true
            }
        }
        return event.action == MotionEvent.ACTION_SCROLL
    }
}
