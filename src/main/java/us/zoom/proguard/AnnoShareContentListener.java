package us.zoom.proguard;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import us.zoom.component.sdk.annotatedef.def.AnnoUIState;

/** The share content view under an annotation container. */
public interface AnnoShareContentListener {
    void onRepaintAnno();

    /** The toolbar is about to show the bar, its point or nothing. */
    void beforeUISwitchState(AnnoUIState state);

    /** The shared content's picture, to save with the annotations. */
    @Nullable
    Bitmap getShareContentBitmap();
}
