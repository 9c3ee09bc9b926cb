/*
 * A check box with no behaviour of its own: each constructor passes its arguments to the AppCompat
 * check box, which keeps the checked state and draws it.
 */
package us.zoom.prism.checkbox;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

/** The design system's check box, used in layouts. */
public class ZMPrismCheckBox extends AppCompatCheckBox {
    public ZMPrismCheckBox(@NonNull Context context) {
        super(context);
    }

    public ZMPrismCheckBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lets a layout or subclass give a default style attribute.
     */
    public ZMPrismCheckBox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
