/*
 * Builds a 300 ms vertical slide, in units of the view's own height, for showing or hiding a
 * bottom bar.
 */
package cn.priridex.BVUltra.im.view.bottomdialog;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Slides a bottom bar in (show) or out of sight downwards. */
public class TranslateAnimationBottom {
    public static Animation animationShowOrHiddle(boolean show) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, show ? 1 : 0, Animation.RELATIVE_TO_SELF, show ? 0 : 1);
        animation.setDuration(300);
        // Fill-after holds the final offset, so a hidden bar stays one height down instead of
        // snapping back.
        animation.setFillAfter(true);
        return animation;
    }
}
