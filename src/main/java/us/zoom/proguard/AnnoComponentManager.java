package us.zoom.proguard;

import androidx.annotation.Nullable;

/** Holds the annotation component's shared parts: its event depository and the share-side engine calls. */
public class AnnoComponentManager {

    private static final AnnoComponentManager INSTANCE = new AnnoComponentManager();

    private final CompatAnnoDepository annoDepository = new CompatAnnoDepository();
    private final AnnoShareManager shareManager = new AnnoShareManager();

    public static AnnoComponentManager getInstance() {
        return INSTANCE;
    }

    @Nullable
    public CompatAnnoDepository getAnnoDepository() {
        return annoDepository;
    }

    @Nullable
    public AnnoShareManager getShareManager() {
        return shareManager;
    }
}
