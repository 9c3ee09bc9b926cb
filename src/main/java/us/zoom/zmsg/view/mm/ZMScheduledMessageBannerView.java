package us.zoom.zmsg.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The banner of a chat's empty state that points to the messages scheduled to be sent. */
public class ZMScheduledMessageBannerView extends TextView {
    public ZMScheduledMessageBannerView(Context context) {
        super(context);
    }

    public ZMScheduledMessageBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
