package us.zoom.hybridsdk.host.internal.view;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicInteger;

/** Holds one video render; its render index names it to the engine. */
public class RenderViewContainer extends FrameLayout {
    private static final AtomicInteger NEXT_INDEX = new AtomicInteger(1);
    private final int renderIndex = NEXT_INDEX.getAndIncrement();

    public RenderViewContainer(Context context) {
        super(context);
    }

    public int getRenderIndex() {
        return renderIndex;
    }
}
