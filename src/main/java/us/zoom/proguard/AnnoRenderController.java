package us.zoom.proguard;

import android.graphics.Rect;

import androidx.annotation.NonNull;

/** Tells the native annotation engine the size of the window an instance draws in. */
public class AnnoRenderController {

    @NonNull
    private final CompatAnnoInstance instance;

    AnnoRenderController(@NonNull CompatAnnoInstance instance) {
        this.instance = instance;
    }

    public void updateWndSize() {
        Rect rect = instance.getAnnoInfo().getScreenRect();
        nativeUpdateWndSize(instance.getConfig().getDrawConfig().renderViewHandle(),
                rect.left, rect.top, rect.width(), rect.height());
    }

    private native void nativeUpdateWndSize(long renderViewHandle, int left, int top, int width, int height);
}
