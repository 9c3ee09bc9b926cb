/*
 * startLoading shows a view and spins it; stopLoading clears the spin and hides the view. Both
 * ignore a null view.
 */
package us.zoom.proguard;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.Nullable;

/** Shows a loading image spinning, and hides it again. */
public final class LoadingViewUtils {
    private LoadingViewUtils() {
    }

    public static void startLoading(@Nullable View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // The pivot is at half the view's own width and height, so it turns about its center.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000L);
        // One full turn each second, repeated with no end, so only stopLoading's clearAnimation
        // halts it.
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotate);
    }

    public static void stopLoading(@Nullable View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }
}
