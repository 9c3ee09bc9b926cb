package us.zoom.proguard;

import androidx.annotation.NonNull;

/** Layer of short-lived marks (spotlight, vanishing pen) drawn above the content. */
public class AnnoAnimationViewDelegate extends AnnoTextureViewDelegate {

    public AnnoAnimationViewDelegate(@NonNull CompatAnnoInstance instance, int renderTarget) {
        super(instance, renderTarget);
    }

    public boolean isAnimationBitmapEnabled() {
        return BitmapUtils.isValid(getBitmap());
    }
}
