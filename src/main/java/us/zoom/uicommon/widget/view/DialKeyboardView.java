/*
 * A LinearLayout subclass with no behaviour of its own. Each of its three constructors passes its
 * arguments straight to LinearLayout, so layouts can inflate it with or without attributes and a
 * default style.
 */
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** The dial pad. */
public class DialKeyboardView extends LinearLayout {
    public DialKeyboardView(@NonNull Context context) {
        super(context);
    }

    public DialKeyboardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DialKeyboardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
