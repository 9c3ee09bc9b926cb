package us.zoom.hybridsdk.host.internal.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The layer the conference's video renders go into, laid over the app's container. */
public class RenderContainerLayout extends FrameLayout {
    public RenderContainerLayout(Context context) {
        super(context);
    }
}
