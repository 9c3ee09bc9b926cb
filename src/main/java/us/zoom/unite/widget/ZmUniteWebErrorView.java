package us.zoom.unite.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** The error page shown over a web view that failed to load. */
public class ZmUniteWebErrorView extends LinearLayout {
    public ZmUniteWebErrorView(@NonNull Context context) {
        super(context);
    }

    public ZmUniteWebErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmUniteWebErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
