package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** The files of a message. */
public class MessageMultiFileImprovementsLayout extends LinearLayout {
    public MessageMultiFileImprovementsLayout(@NonNull Context context) {
        super(context);
    }

    public MessageMultiFileImprovementsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageMultiFileImprovementsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
