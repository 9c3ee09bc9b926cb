/*
 * An AppCompatImageView subclass with no behaviour of its own. Its three constructors pass the
 * context, attributes and default style straight to the superclass, so the view can be inflated
 * from XML or created in code.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/** An image view that also shows GIFs. */
public class ZMGifView extends AppCompatImageView {
    public ZMGifView(@NonNull Context context) {
        super(context);
    }

    public ZMGifView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMGifView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
