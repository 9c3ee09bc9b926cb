package us.zoom.proguard;

/** A route listener that ZmAudioManager registers. */
public interface CommunicationRouteListener extends ICommunicationRouteListener {
}
