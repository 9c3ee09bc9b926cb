/*
 * A LinearLayout, horizontal by default, for the reaction labels under a message. Its three
 * constructors only pass through to LinearLayout, so it can be built in code or inflated from XML.
 */
package us.zoom.zmsg.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** The reaction labels under a message. */
public class ReactionLabelsView extends LinearLayout {
    public ReactionLabelsView(@NonNull Context context) {
        super(context);
    }

    public ReactionLabelsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReactionLabelsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
