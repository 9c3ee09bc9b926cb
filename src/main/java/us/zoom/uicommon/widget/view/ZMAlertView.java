/*
 * A LinearLayout that holds one text line created on demand and switches its own visibility. show
 * and hide move between VISIBLE and GONE, so a hidden alert takes no space in its parent.
 */
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** An in-page alert strip. */
public class ZMAlertView extends LinearLayout {
    public ZMAlertView(@NonNull Context context) {
        super(context);
    }

    public ZMAlertView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMAlertView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private android.widget.TextView textView;

    /** The alert's text (a text line added on first use). */
    public void setText(CharSequence text) {
        // Created on the first call only, so repeated calls reuse one child instead of adding
        // more.
        if (textView == null) {
            textView = new android.widget.TextView(getContext());
            addView(textView);
        }
        textView.setText(text);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
