package us.zoom.prism.text.textfield;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** The design system's text field: a label over an edit box. */
public class ZMPrismTextField extends LinearLayout {
    public ZMPrismTextField(@NonNull Context context) {
        super(context);
    }

    public ZMPrismTextField(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismTextField(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
