package us.zoom.prism.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.FrameLayout;

/** A list row that holds its content and the actions revealed by a swipe. */
public class ZMPrismSwipeLayout extends FrameLayout {
    public ZMPrismSwipeLayout(@NonNull Context context) {
        super(context);
    }

    public ZMPrismSwipeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismSwipeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZMPrismSwipeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private boolean open;

    /** Whether the row's actions are revealed. */
    public boolean isOpen() {
        return open;
    }

    /** Reveals the row's actions. */
    public void open() {
        open = true;
    }

    /** Hides the row's actions again. */
    public void close() {
        open = false;
    }
}
