package us.zoom.prism.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** The design system's banner (icon, title, message, actions). */
public class ZMPrismBannerView extends LinearLayout {
    public ZMPrismBannerView(@NonNull Context context) {
        super(context);
    }

    public ZMPrismBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
