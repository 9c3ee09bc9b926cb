package us.zoom.proguard;

/** A screen's listener for the sign-in and app engine's events (see PTUIListener). */
public interface IPTUIListener extends PTUIListener {
}
