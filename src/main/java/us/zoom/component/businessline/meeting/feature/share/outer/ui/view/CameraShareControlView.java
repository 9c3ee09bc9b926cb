/*
 * A plain LinearLayout with only the three standard view constructors, so layouts can inflate it
 * with or without attributes and a default style; its children come from whoever fills it.
 */
package us.zoom.component.businessline.meeting.feature.share.outer.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** The controls over a shared camera. */
public class CameraShareControlView extends LinearLayout {
    public CameraShareControlView(@NonNull Context context) {
        super(context);
    }

    public CameraShareControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraShareControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
