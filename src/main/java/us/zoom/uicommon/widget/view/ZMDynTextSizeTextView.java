/*
 * An AppCompatTextView subclass whose three constructors only pass their arguments to the base
 * class. Any text sizing it shows therefore comes from AppCompatTextView and the attributes it is
 * inflated with.
 */
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/** A text view whose text size follows the system font scale. */
public class ZMDynTextSizeTextView extends AppCompatTextView {
    public ZMDynTextSizeTextView(@NonNull Context context) {
        super(context);
    }

    public ZMDynTextSizeTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMDynTextSizeTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
