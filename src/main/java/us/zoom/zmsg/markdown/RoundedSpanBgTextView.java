/*
 * Offers the three standard view constructors, each passing straight to AppCompatTextView, so the
 * view can be made in code or inflated from layout XML, with or without a default style attribute.
 */
package us.zoom.zmsg.markdown;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/** A text view that draws rounded backgrounds behind spans. */
public class RoundedSpanBgTextView extends AppCompatTextView {
    public RoundedSpanBgTextView(@NonNull Context context) {
        super(context);
    }

    public RoundedSpanBgTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedSpanBgTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
