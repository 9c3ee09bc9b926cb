/*
 * Subclasses RecyclerView and adds no behaviour; each constructor forwards its arguments unchanged
 * to RecyclerView.
 */
package us.zoom.prism.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** The design system's RecyclerView, used in layouts. */
public class ZMPrismRecyclerView extends RecyclerView {
    public ZMPrismRecyclerView(@NonNull Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this two-argument form when a layout file names the class.
     */
    public ZMPrismRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
