package us.zoom.proguard;

/** The owner of a meeting-status view. */
public interface StatusViewOwner {
}
