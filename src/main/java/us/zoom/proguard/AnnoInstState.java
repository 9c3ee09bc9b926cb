package us.zoom.proguard;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.component.sdk.annotatedef.def.AnnoDrawType;

/** What the session reports of one annotation instance: whether it is being drawn on, what it draws on, the content under it. */
public class AnnoInstState {

    public static class TouchState {
        private boolean touching;

        public boolean isTouching() {
            return touching;
        }

        public void setTouching(boolean touching) {
            this.touching = touching;
        }
    }

    public class DrawInfo {
        private boolean shareContentDraw;
        /** The area of the content that the drawing covers. */
        @NonNull
        private final Rect drawParams = new Rect();

        /** What the instance was started to draw on. */
        @NonNull
        public AnnoDrawType getDrawType() {
            return config.getDrawConfig().drawType();
        }

        /** The drawing is over shared content whose picture the share view gives. */
        public boolean isShareContentDraw() {
            return shareContentDraw;
        }

        public void setShareContentDraw(boolean shareContentDraw) {
            this.shareContentDraw = shareContentDraw;
        }

        @NonNull
        public Rect getDrawParams() {
            return drawParams;
        }
    }

    public static class ContentInfo {
        @Nullable
        private Bitmap contentBitmap;

        @Nullable
        public Bitmap getContentBitmap() {
            return contentBitmap;
        }

        public void setContentBitmap(@Nullable Bitmap contentBitmap) {
            this.contentBitmap = contentBitmap;
        }
    }

    @NonNull
    private final AnnoInstConfig config;
    private final TouchState touchState = new TouchState();
    private final DrawInfo drawInfo = new DrawInfo();
    private final ContentInfo contentInfo = new ContentInfo();

    public AnnoInstState(@NonNull AnnoInstConfig config) {
        this.config = config;
    }

    @NonNull
    public TouchState getTouchState() {
        return touchState;
    }

    @NonNull
    public DrawInfo getDrawInfo() {
        return drawInfo;
    }

    @NonNull
    public ContentInfo getContentInfo() {
        return contentInfo;
    }
}
