/*
 * Subclasses AppCompatRadioButton and adds nothing of its own; every constructor passes its
 * arguments to the matching superclass constructor.
 */
package us.zoom.prism.radiobutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

/** The design system's radio button, used in layouts. */
public class ZMPrismRadioButton extends AppCompatRadioButton {
    public ZMPrismRadioButton(@NonNull Context context) {
        super(context);
    }

    /**
     * This is the form the layout inflater calls with the XML attributes.
     */
    public ZMPrismRadioButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismRadioButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
