package us.zoom.proguard;

/** The meeting list's loading state: whether its data came, and whether a refresh is asked. */
public final class MeetingPlusHelper {
    private static final MeetingPlusHelper INSTANCE = new MeetingPlusHelper();
    private boolean refreshing;
    private boolean dataLoaded;

    public static MeetingPlusHelper getInstance() {
        return INSTANCE;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }
}
