package us.zoom.component.features.chat.UI.thread.input;

import android.content.Context;
import android.util.AttributeSet;

/** The chat component's input field: the chat's command field (its send types, {@code SendMsgType}). */
public class CommandEditText extends us.zoom.zmsg.view.CommandEditText {
    public CommandEditText(Context context) {
        super(context);
    }

    public CommandEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
