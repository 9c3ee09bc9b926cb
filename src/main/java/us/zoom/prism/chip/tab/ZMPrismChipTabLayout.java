package us.zoom.prism.chip.tab;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.HorizontalScrollView;

/** A scrolling row of chips of which one is selected. */
public class ZMPrismChipTabLayout extends HorizontalScrollView {
    public ZMPrismChipTabLayout(@NonNull Context context) {
        super(context);
    }

    public ZMPrismChipTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismChipTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
