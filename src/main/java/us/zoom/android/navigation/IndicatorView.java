/*
 * A plain View with the three standard constructors, so it can be built in code or inflated from
 * layout XML with attributes and a default style attribute. It adds no drawing or state of its
 * own.
 */
package us.zoom.android.navigation;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

/** Page dots under the pages of the "more" sheet. */
public class IndicatorView extends View {
    public IndicatorView(@NonNull Context context) {
        super(context);
    }

    public IndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
