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

    /** 0: a full-width banner; 1: an inline banner, set in from the sides. */
    private int bannerType = 0;

    public int getBannerType() {
        return bannerType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }
}
