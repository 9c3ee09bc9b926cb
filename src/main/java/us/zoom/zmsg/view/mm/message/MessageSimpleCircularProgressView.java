/*
 * A ProgressBar with nothing added; its three constructors just forward to the parent, allowing
 * inflation from XML with or without a style.
 */
package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.ProgressBar;

/** The upload progress of a message attachment. */
public class MessageSimpleCircularProgressView extends ProgressBar {
    public MessageSimpleCircularProgressView(@NonNull Context context) {
        super(context);
    }

    public MessageSimpleCircularProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This form takes a default style attribute, which decides how the bar looks.
     */
    public MessageSimpleCircularProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
