package us.zoom.proguard;

import androidx.annotation.NonNull;

import us.zoom.feature.annotate.core.info.AnnoDrawConfig;

/** Configuration an annotation instance is started with: how it draws and, for the old whiteboard, which board. */
public class AnnoInstConfig {

    /** The old whiteboard's handle in the engine. */
    public static class WbConfig {
        private final int wbHandle;

        public WbConfig(int wbHandle) {
            this.wbHandle = wbHandle;
        }

        public int getWbHandle() {
            return wbHandle;
        }
    }

    @NonNull
    private final AnnoDrawConfig drawConfig;
    @NonNull
    private final WbConfig wbConfig;

    public AnnoInstConfig(@NonNull AnnoDrawConfig drawConfig, @NonNull WbConfig wbConfig) {
        this.drawConfig = drawConfig;
        this.wbConfig = wbConfig;
    }

    @NonNull
    public AnnoDrawConfig getDrawConfig() {
        return drawConfig;
    }

    @NonNull
    public WbConfig getWbConfig() {
        return wbConfig;
    }

    @NonNull
    @Override
    public String toString() {
        return "AnnoInstConfig{" + drawConfig + ", wb=" + wbConfig.wbHandle + "}";
    }
}
