package us.zoom.proguard;

/** Told of one kind of audio device event. */
public interface AudioDeviceEventListener<E> {
    void onEvent(E event);
}
