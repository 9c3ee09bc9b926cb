/*
 * Animation layer of the annotation view stack. It takes its delegate from the current annotation
 * instance and draws the shared bitmap only when that delegate has animation bitmaps enabled.
 */
package us.zoom.feature.annotate.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.AnnoAnimationViewDelegate;
import us.zoom.proguard.CompatAnnoInstance;
import us.zoom.proguard.CompatAnnoManager;

public class AnnoAnimationView extends AnnoAbsRenderView {

    private static final String TAG = "AnnoAnimationView";

    public AnnoAnimationView(Context context) {
        this(context, null);
    }

    public AnnoAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    @Override
    public String getTAG() {
        return TAG;
    }

    @Nullable
    @Override
    protected AnnoAnimationViewDelegate getAnnoTextureViewDelegate() {
        // Looked up on each call, so a change of current instance switches the delegate at once;
        // null when no instance is current.
        CompatAnnoInstance annoInstance = CompatAnnoManager.getInstance().getCurrentAnnoInst();
        if (annoInstance != null) {
            return annoInstance.getViewDelegates().getAnimationDelegate();
        }
        return null;
    }

    @Override
    public void drawFrame(@NonNull Canvas canvas) {
        AnnoAnimationViewDelegate annoTextureViewDelegate = getAnnoTextureViewDelegate();
        if (annoTextureViewDelegate != null) {
            // With no delegate, or with the flag off, this layer draws nothing on the frame.
            if (annoTextureViewDelegate.isAnimationBitmapEnabled()) {
                super.drawFrame(canvas);
            }
        }
    }
}
