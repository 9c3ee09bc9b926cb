/*
 * An AppCompatTextView used for names with emoji. Its three constructors only pass through, so it
 * works from code and from XML, and all its behaviour comes from AppCompatTextView.
 */
package us.zoom.zmsg.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/** A one-line text view that shows emoji in names. */
public class ZMSimpleEmojiTextView extends AppCompatTextView {
    public ZMSimpleEmojiTextView(@NonNull Context context) {
        super(context);
    }

    public ZMSimpleEmojiTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMSimpleEmojiTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
