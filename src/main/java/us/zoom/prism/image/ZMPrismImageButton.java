/*
 * Subclasses AppCompatImageButton and adds no behaviour; each constructor passes its arguments to
 * the matching superclass constructor.
 */
package us.zoom.prism.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

/** The design system's image button, used in layouts. */
public class ZMPrismImageButton extends AppCompatImageButton {
    public ZMPrismImageButton(@NonNull Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form, so a layout file that names this class relies
     * on it.
     */
    public ZMPrismImageButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismImageButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
