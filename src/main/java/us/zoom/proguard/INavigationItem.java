package us.zoom.proguard;

/** An item of the navigation as callers outside the supervisor see it. */
public interface INavigationItem {
    String getUniqueId();
    int getName();
}
