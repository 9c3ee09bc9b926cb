package us.zoom.proguard;

import androidx.annotation.Nullable;

import us.zoom.feature.annotate.core.uicallback.IAnnoBizApi;

/** Holds the business line's API that the annotation views call back into; none until one is set. */
public class AnnoManager {

    private static final AnnoManager INSTANCE = new AnnoManager();

    @Nullable
    private IAnnoBizApi bizApi;

    private final AnnoLiveDataHub liveDataHub = new AnnoLiveDataHub();

    public static AnnoManager getInstance() {
        return INSTANCE;
    }

    @Nullable
    public IAnnoBizApi getBizApi() {
        return bizApi;
    }

    public void setBizApi(@Nullable IAnnoBizApi bizApi) {
        this.bizApi = bizApi;
    }

    public AnnoLiveDataHub getLiveDataHub() {
        return liveDataHub;
    }
}
