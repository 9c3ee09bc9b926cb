package us.zoom.android.navigation;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.FrameLayout;

/** Holds the banner of a navigation page. */
public class ZmNavigationBannerView extends FrameLayout {
    public ZmNavigationBannerView(@NonNull Context context) {
        super(context);
    }

    public ZmNavigationBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmNavigationBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
