package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** The images of a message. */
public class MessageMultiImageImprovementsLayout extends LinearLayout {
    public MessageMultiImageImprovementsLayout(@NonNull Context context) {
        super(context);
    }

    public MessageMultiImageImprovementsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageMultiImageImprovementsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
