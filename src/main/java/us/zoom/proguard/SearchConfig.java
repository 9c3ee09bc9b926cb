package us.zoom.proguard;

/** Where a search may look: offline (local only), restricted, or for an external user. */
public class SearchConfig {
    private final boolean offline;
    private final boolean restricted;
    private final boolean external;

    public SearchConfig(boolean offline, boolean restricted, boolean external) {
        this.offline = offline;
        this.restricted = restricted;
        this.external = external;
    }

    public boolean isOffline() {
        return offline;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public boolean isExternal() {
        return external;
    }
}
