/*
 * Subclasses AppCompatTextView and adds no behaviour; the dialog toolbar's title and the fake
 * search bar build on it, and each constructor forwards its arguments unchanged.
 */
package us.zoom.prism.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/** The design system's text view, used in layouts. */
public class ZMPrismTextView extends AppCompatTextView {
    public ZMPrismTextView(@NonNull Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this form, so XML that names this class needs it.
     */
    public ZMPrismTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
