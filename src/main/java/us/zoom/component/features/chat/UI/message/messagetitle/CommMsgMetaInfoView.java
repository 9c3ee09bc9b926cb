package us.zoom.component.features.chat.UI.message.messagetitle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** The sender and time line above an in-meeting chat message. */
public class CommMsgMetaInfoView extends LinearLayout {
    public CommMsgMetaInfoView(@NonNull Context context) {
        super(context);
    }

    public CommMsgMetaInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommMsgMetaInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
