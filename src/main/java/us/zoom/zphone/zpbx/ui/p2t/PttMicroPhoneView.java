package us.zoom.zphone.zpbx.ui.p2t;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.FrameLayout;

/** The push-to-talk microphone button. */
public class PttMicroPhoneView extends FrameLayout {
    public PttMicroPhoneView(@NonNull Context context) {
        super(context);
    }

    public PttMicroPhoneView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PttMicroPhoneView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
