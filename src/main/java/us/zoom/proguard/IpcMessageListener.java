package us.zoom.proguard;

/** Receives the frames an IPC port sends; isClient names the port pair (client-server or meeting-PT). */
public interface IpcMessageListener {
    void onSendMessage(boolean isClient, byte[] frame);
}
