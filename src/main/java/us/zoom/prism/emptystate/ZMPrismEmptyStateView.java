/*
 * Builds a vertical column in code, centred horizontally, with an image above a centred line of
 * text. Both child views are made once in the constructor and are reached only through
 * setImageResource, setCopy and getCopy.
 */
package us.zoom.prism.emptystate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/** The design system's empty state: a picture over a line of text (its copy). */
public class ZMPrismEmptyStateView extends LinearLayout {
    private final ImageView imageView;
    private final TextView copyView;

    public ZMPrismEmptyStateView(Context context) {
        this(context, null);
    }

    public ZMPrismEmptyStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        copyView = new TextView(context);
        copyView.setGravity(Gravity.CENTER);
        // The image is added first, which puts it above the text in the vertical column; swapping
        // these two calls swaps their order on screen.
        addView(imageView);
        addView(copyView);
    }

    public void setCopy(@Nullable CharSequence copy) {
        copyView.setText(copy);
    }

    @Nullable
    public CharSequence getCopy() {
        return copyView.getText();
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }
}
