/*
 * A LinearLayout subclass with no behaviour of its own; each constructor forwards to the matching
 * parent constructor for XML inflation.
 */
package us.zoom.zmsg.view.mm.message.messageHeader;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** The sender and time line above a template message. */
public class TemplateMsgMetaInfoView extends LinearLayout {
    public TemplateMsgMetaInfoView(@NonNull Context context) {
        super(context);
    }

    public TemplateMsgMetaInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This form takes a default style attribute; layout comes entirely from LinearLayout.
     */
    public TemplateMsgMetaInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
