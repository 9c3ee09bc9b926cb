package us.zoom.proguard;

/** Builds the PT side's IPC packets, framed as the meeting side frames them. */
public final class IpcPacketBuilder {
    private IpcPacketBuilder() {
    }

    public static byte[] build(int fromPid, int toPid, byte[] message) {
        return IpcMessageFramer.frame(fromPid, toPid, message);
    }
}
