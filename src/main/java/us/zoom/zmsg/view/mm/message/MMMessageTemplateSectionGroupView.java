/*
 * A LinearLayout that adds no behaviour; its constructors only pass context, attributes and
 * default style up, so layout XML can inflate it.
 */
package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** The sections of a template message. */
public class MMMessageTemplateSectionGroupView extends LinearLayout {
    public MMMessageTemplateSectionGroupView(@NonNull Context context) {
        super(context);
    }

    public MMMessageTemplateSectionGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This form takes a default style attribute; nothing beyond the parent's setup happens.
     */
    public MMMessageTemplateSectionGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
