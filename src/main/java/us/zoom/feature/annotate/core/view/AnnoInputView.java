/*
 * Input layer of the annotation view stack. Touch events go to the input delegate of the current
 * annotation instance. On each frame the view may draw the shared bitmap and then lets the
 * delegate draw its input on top.
 */
package us.zoom.feature.annotate.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.AnnoInputViewDelegate;
import us.zoom.proguard.CompatAnnoInstance;
import us.zoom.proguard.CompatAnnoManager;

public class AnnoInputView extends AnnoAbsRenderView {

    private static final String TAG = "AnnoInputView";

    public AnnoInputView(Context context) {
        this(context, null);
    }

    public AnnoInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    @Override
    public String getTAG() {
        return TAG;
    }

    @Nullable
    @Override
    protected AnnoInputViewDelegate getAnnoTextureViewDelegate() {
        CompatAnnoInstance annoInstance = CompatAnnoManager.getInstance().getCurrentAnnoInst();
        if (annoInstance != null) {
            return annoInstance.getViewDelegates().getInputDelegate();
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AnnoInputViewDelegate annoTextureViewDelegate = getAnnoTextureViewDelegate();
        if (annoTextureViewDelegate != null) {
            // The delegate's result decides whether the event is consumed. With no current
            // instance this returns false, so touches pass to the views beneath.
            return annoTextureViewDelegate.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public void drawFrame(@NonNull Canvas canvas) {
        AnnoInputViewDelegate annoTextureViewDelegate = getAnnoTextureViewDelegate();
        if (annoTextureViewDelegate != null) {
            // The bitmap is drawn only when enabled, but drawInputFrame always runs when a
            // delegate exists, and it runs second so its output lands above the bitmap.
            if (annoTextureViewDelegate.isInputBitmapEnabled()) {
                super.drawFrame(canvas);
            }
            annoTextureViewDelegate.drawInputFrame(canvas);
        }
    }
}
