/*
 * Content layer at the bottom of the annotation view stack, driven by the content delegate of the
 * current annotation instance. On start it either takes the delegate's opacity or hides itself.
 * Each frame draws the shared bitmap and then the delegate's content, and a layout change on a
 * visible view is reported to the delegate.
 */
package us.zoom.feature.annotate.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import us.zoom.proguard.AnnoContentViewDelegate;
import us.zoom.proguard.AnnoInstConfig;
import us.zoom.proguard.CompatAnnoInstance;
import us.zoom.proguard.CompatAnnoManager;

public class AnnoPresenterContentView extends AnnoAbsRenderView {

    private static final String TAG = "AnnoPresenterContentView";

    public AnnoPresenterContentView(Context context) {
        this(context, null);
    }

    public AnnoPresenterContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    protected AnnoContentViewDelegate getAnnoTextureViewDelegate() {
        CompatAnnoInstance annoInstance = CompatAnnoManager.getInstance().getCurrentAnnoInst();
        if (annoInstance != null) {
            return annoInstance.getViewDelegates().getContentDelegate();
        }
        return null;
    }

    @Override
    protected void onAnnoConfigApplied(AnnoInstConfig annoInstConfig) {
        AnnoContentViewDelegate annoTextureViewDelegate = getAnnoTextureViewDelegate();
        // startAnno has just made the view visible. This turns it back to GONE when there is no
        // delegate or the delegate says content should not be shown.
        if (annoTextureViewDelegate != null && annoTextureViewDelegate.shouldShowContent()) {
            setOpaque(annoTextureViewDelegate.isOpaque());
        } else {
            this.setVisibility(GONE);
        }

    }

    @Override
    public void drawFrame(@NonNull Canvas canvas) {
        super.drawFrame(canvas);

        AnnoContentViewDelegate annoTextureViewDelegate = getAnnoTextureViewDelegate();
        if (annoTextureViewDelegate != null) {
            annoTextureViewDelegate.drawContentFrame(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only changed bounds on a visible view are reported, so a layer hidden at start never
        // notifies the delegate of layout changes.
        if (changed && this.getVisibility() == VISIBLE) {
            AnnoContentViewDelegate annoTextureViewDelegate = getAnnoTextureViewDelegate();
            if (annoTextureViewDelegate != null) {
                annoTextureViewDelegate.onLayoutChanged();
            }
        }
    }

}
