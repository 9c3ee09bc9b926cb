/*
 * An AppCompatEditText with no added behaviour: its three constructors forward to the parent, so
 * the box can be made in code or inflated from a layout, with or without a default style
 * attribute.
 */
package us.zoom.component.features.chat.UI.thread.input;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/** The in-meeting chat input box. */
public class MeetingCommandEditText extends AppCompatEditText {
    public MeetingCommandEditText(@NonNull Context context) {
        super(context);
    }

    public MeetingCommandEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MeetingCommandEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
