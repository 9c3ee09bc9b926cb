package us.zoom.proguard;

import android.graphics.Canvas;
import android.graphics.Color;

import androidx.annotation.NonNull;

import us.zoom.component.sdk.annotatedef.def.AnnoDrawType;

/**
 * Bottom layer: the content annotated on. A shared screen needs none (the screen itself is under
 * the overlay); the old whiteboard is an opaque white board.
 */
public class AnnoContentViewDelegate extends AnnoTextureViewDelegate {

    public AnnoContentViewDelegate(@NonNull CompatAnnoInstance instance, int renderTarget) {
        super(instance, renderTarget);
    }

    private AnnoDrawType drawType() {
        return instance.getConfig().getDrawConfig().drawType();
    }

    public boolean shouldShowContent() {
        return drawType() != AnnoDrawType.SHAER_SCREEN;
    }

    public boolean isOpaque() {
        return drawType() == AnnoDrawType.OLD_WB;
    }

    public void drawContentFrame(@NonNull Canvas canvas) {
        if (isOpaque()) {
            canvas.drawColor(Color.WHITE, android.graphics.PorterDuff.Mode.DST_OVER);
        }
    }

    public void onLayoutChanged() {
        instance.getRenderController().updateWndSize();
    }
}
