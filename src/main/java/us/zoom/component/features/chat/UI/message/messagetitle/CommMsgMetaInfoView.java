/*
 * Carries the messaging view's meta line into this package unchanged; each constructor hands its
 * arguments straight to the parent, so the view can be built in code or inflated from a layout
 * with or without a style.
 */
package us.zoom.component.features.chat.UI.message.messagetitle;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The sender and time line above an in-meeting chat message: the chat's meta line. */
public class CommMsgMetaInfoView extends us.zoom.zmsg.view.mm.message.messageHeader.CommMsgMetaInfoView {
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
