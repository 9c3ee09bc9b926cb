package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** The restricted files of a message. */
public class MessageRestrictionFileImprovementsLayout extends LinearLayout {
    public MessageRestrictionFileImprovementsLayout(@NonNull Context context) {
        super(context);
    }

    public MessageRestrictionFileImprovementsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageRestrictionFileImprovementsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
