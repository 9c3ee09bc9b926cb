package us.zoom.prism.badge;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/** An image view that carries a text badge. */
public class ZMPrismTextBadgeImageView extends AppCompatImageView {
    public ZMPrismTextBadgeImageView(@NonNull Context context) {
        super(context);
    }

    public ZMPrismTextBadgeImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismTextBadgeImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
