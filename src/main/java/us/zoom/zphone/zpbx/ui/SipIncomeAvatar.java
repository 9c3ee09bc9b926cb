/*
 * A FrameLayout with no behaviour of its own that holds the caller's avatar; the constructors
 * cover creation in code, XML inflation and a default style attribute.
 */
package us.zoom.zphone.zpbx.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.FrameLayout;

/** The caller's avatar on an incoming call. */
public class SipIncomeAvatar extends FrameLayout {
    public SipIncomeAvatar(@NonNull Context context) {
        super(context);
    }

    public SipIncomeAvatar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Forwards unchanged to FrameLayout, like the other two constructors.
     */
    public SipIncomeAvatar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
