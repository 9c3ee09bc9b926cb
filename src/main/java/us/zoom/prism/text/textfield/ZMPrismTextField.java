/*
 * Extends LinearLayout with an edit box that is created on demand. The first call to getEditText,
 * getText or setText builds a plain EditText and appends it as the last child, and later calls
 * reuse that same box.
 */
package us.zoom.prism.text.textfield;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** The design system's text field: a label over an edit box. */
public class ZMPrismTextField extends LinearLayout {
    public ZMPrismTextField(@NonNull Context context) {
        super(context);
    }

    public ZMPrismTextField(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMPrismTextField(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    private android.widget.EditText editBox;

    /** The edit box, added under the label on first use. */
    @NonNull
    private android.widget.EditText editBox() {
        // The null check means only the first call adds a view; any children added before that
        // call come before the box.
        if (editBox == null) {
            editBox = new android.widget.EditText(getContext());
            // The box is appended at the end, and LinearLayout's default orientation is
            // horizontal, so it sits below earlier children only when the layout is set to
            // vertical.
            addView(editBox);
        }
        return editBox;
    }

    @NonNull
    public android.widget.EditText getEditText() {
        return editBox();
    }

    @NonNull
    public android.text.Editable getText() {
        return editBox().getText();
    }

    /**
     * Calling setText before anything else also creates the box, so the text is never lost for
     * lack of a view.
     */
    public void setText(@Nullable CharSequence text) {
        editBox().setText(text);
    }
}
