package us.zoom.proguard;

import androidx.annotation.Nullable;

/** Finds the running instance a config belongs to. */
public class AnnoInstResolver {
    @Nullable
    public static CompatAnnoInstance resolve(@Nullable AnnoInstConfig config) {
        CompatAnnoManager manager = CompatAnnoManager.getInstance();
        return manager.isCurrentConfig(config) ? manager.getCurrentAnnoInst() : null;
    }
}
