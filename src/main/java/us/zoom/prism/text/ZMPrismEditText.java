/*
 * Subclasses AppCompatEditText and adds no behaviour; the search bar builds its query box from it,
 * and each constructor forwards its arguments unchanged.
 */
package us.zoom.prism.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/** The design system's edit text, used in layouts. */
public class ZMPrismEditText extends AppCompatEditText {
    public ZMPrismEditText(@NonNull Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form when XML names the class.
     */
    public ZMPrismEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
