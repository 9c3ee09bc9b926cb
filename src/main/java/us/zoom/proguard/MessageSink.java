package us.zoom.proguard;

/** Takes the packets the PT-side IPC ports send. */
public interface MessageSink {
    void send(boolean isClient, byte[] data);
}
