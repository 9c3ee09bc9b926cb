/*
 * A LinearLayout with no behaviour of its own that holds a call's connection alert; its
 * constructors support creation in code, XML inflation and a default style attribute.
 */
package us.zoom.zphone.zpbx.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** The connection alert of a call. */
public class SipMMConnectAlertView extends LinearLayout {
    public SipMMConnectAlertView(@NonNull Context context) {
        super(context);
    }

    public SipMMConnectAlertView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Forwards unchanged to LinearLayout, like the other two constructors.
     */
    public SipMMConnectAlertView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
