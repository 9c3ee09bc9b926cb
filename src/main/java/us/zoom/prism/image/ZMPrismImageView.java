/*
 * Subclasses AppCompatImageView and adds nothing of its own; every constructor forwards its
 * arguments to the matching superclass one.
 */
package us.zoom.prism.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/** The design system's image view, used in layouts. */
public class ZMPrismImageView extends AppCompatImageView {
    public ZMPrismImageView(@NonNull Context context) {
        super(context);
    }

    /**
     * This is the form the layout inflater calls, with the attributes read from XML.
     */
    public ZMPrismImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
