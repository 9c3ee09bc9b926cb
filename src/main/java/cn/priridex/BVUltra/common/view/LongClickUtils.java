/*
 * Turns a touch-and-hold on a view into a long-click callback by posting a delayed runnable on
 * each press and removing it when the press ends early.
 */
package cn.priridex.BVUltra.common.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class LongClickUtils {
    /** Calls the listener once the view has been held down for delayMillis. */
    @SuppressLint("ClickableViewAccessibility")
    public static void setLongClick(Handler handler, View view, long delayMillis, View.OnLongClickListener listener) {
        Runnable fire = () -> listener.onLongClick(view);
        // Returning true consumes every touch, so the view's own click and long-click handling no
        // longer runs.
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                handler.postDelayed(fire, delayMillis);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Lifting or cancelling before the delay removes the post, so a short tap never
                // fires; a move leaves it pending.
                handler.removeCallbacks(fire);
            }
            return true;
        });
    }
}
