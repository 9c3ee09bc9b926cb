package us.zoom.prism.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The design system's button that can show a loading state: while loading it takes no taps. */
public class ZMPrismLoadingButton extends ZMPrismButton {
    private boolean loading;

    public ZMPrismLoadingButton(@NonNull Context context) {
        super(context);
    }

    public ZMPrismLoadingButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismLoadingButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        setClickable(!loading);
        setActivated(loading);
    }

    /** The icon shown before the text (see setIcon), or null. */
    @Nullable
    public android.graphics.drawable.Drawable getIcon() {
        return getCompoundDrawablesRelative()[0];
    }

    public boolean isLoading() {
        return loading;
    }
}
