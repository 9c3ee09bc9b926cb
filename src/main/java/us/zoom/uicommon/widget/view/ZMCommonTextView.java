/*
 * An AppCompatTextView subclass with no code beyond its constructors. Each passes context,
 * attributes and default style attribute unchanged to the base class, so it behaves as an
 * AppCompatTextView.
 */
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/** The common text view, used in layouts. */
public class ZMCommonTextView extends AppCompatTextView {
    public ZMCommonTextView(@NonNull Context context) {
        super(context);
    }

    public ZMCommonTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMCommonTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
