/*
 * Extends LinearLayout only by forwarding its three standard constructors, so all layout,
 * orientation and child handling comes from LinearLayout itself.
 */
package us.zoom.zmsg.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** A row of icon-and-text items (the attachments of a message). */
public class ZmIconTextGroupView extends LinearLayout {
    public ZmIconTextGroupView(@NonNull Context context) {
        super(context);
    }

    /**
     * Android's layout inflater calls this two-argument form when the view is declared in XML.
     */
    public ZmIconTextGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyleAttr names a theme attribute that supplies default styling.
     */
    public ZmIconTextGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
