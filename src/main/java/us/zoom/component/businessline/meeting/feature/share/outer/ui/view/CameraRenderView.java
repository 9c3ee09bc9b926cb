/*
 * A plain FrameLayout with only the three standard view constructors, so it can be made in code or
 * inflated from layout XML, with or without a default style attribute.
 */
package us.zoom.component.businessline.meeting.feature.share.outer.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.FrameLayout;

/** Shows the shared camera. */
public class CameraRenderView extends FrameLayout {
    public CameraRenderView(@NonNull Context context) {
        super(context);
    }

    public CameraRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
