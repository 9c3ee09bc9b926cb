/*
 * A LinearLayout that adds no behaviour: its constructors forward context, attributes and default
 * style directly to LinearLayout, so it works as one from XML or from code.
 */
package us.zoom.zphone.zpbx.ui.sms;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

/** The SMS delegation warning banner. */
public class SmsDelegateBannerView extends LinearLayout {
    public SmsDelegateBannerView(@NonNull Context context) {
        super(context);
    }

    public SmsDelegateBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmsDelegateBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
