package us.zoom.proguard;

/** Passes the frames of the IPC ports on to the other process. */
public interface IpcMessageForwarder extends IpcMessageListener {
    void forwardMessage(boolean isClient, byte[] bytes);

    @Override
    default void onSendMessage(boolean isClient, byte[] frame) {
        forwardMessage(isClient, frame);
    }
}
