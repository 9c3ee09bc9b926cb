package us.zoom.proguard;

/** Marker of the listeners that the native event sinks hand their events to. */
public interface ZpnsListener {
}
