/*
 * Subclasses ZMPrismLinearLayout and forwards each of the four constructor forms unchanged, with
 * no fields or overrides of its own, so it measures and lays out its rows exactly as its parent
 * does.
 */
package us.zoom.prism.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A LinearLayout of list rows, styled as one rounded group. */
public class ZMPrismListLinearLayout extends ZMPrismLinearLayout {
    public ZMPrismListLinearLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this form with the XML attributes.
     */
    public ZMPrismListLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismListLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZMPrismListLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
