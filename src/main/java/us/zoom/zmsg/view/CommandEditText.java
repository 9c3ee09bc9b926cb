package us.zoom.zmsg.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The chat input's text field. */
public class CommandEditText extends AppCompatEditText {
    /** What a send carries: plain text, or text with a quoted message or a slash command. */
    public enum SendMsgType {
        MESSAGE,
        QUOTE,
        SLASH_COMMAND
    }

    public CommandEditText(Context context) {
        super(context);
    }

    public CommandEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
