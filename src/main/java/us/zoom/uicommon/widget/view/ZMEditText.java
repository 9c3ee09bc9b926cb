/*
 * An AppCompatEditText subclass with just two constructors, one for code and one for XML
 * inflation. It has none that takes a default style attribute.
 */
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/** The app's text field (search fields with contact chips). */
public class ZMEditText extends AppCompatEditText {
    public ZMEditText(@NonNull Context context) {
        super(context);
    }

    public ZMEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
