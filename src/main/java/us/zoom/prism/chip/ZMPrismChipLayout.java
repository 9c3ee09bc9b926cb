package us.zoom.prism.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A row of chips of which one is selected; chips are found by their id. */
public abstract class ZMPrismChipLayout extends HorizontalScrollView {
    public ZMPrismChipLayout(@NonNull Context context) {
        super(context);
    }

    public ZMPrismChipLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismChipLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Selects the chip of this id; nothing when there is none. */
    public abstract void selectChip(int id);

    @Nullable
    public abstract Object getSelectedChip();
}
