package us.zoom.proguard;

/** A page of the phone tab that takes the back key before its host does. */
public interface BuddySyncCallback {
    /** True when the page used the back key (e.g. to leave its select mode). */
    boolean onBackPressed();
}
