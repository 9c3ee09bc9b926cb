package us.zoom.proguard;

import java.nio.ByteBuffer;

/**
 * Frame of an IPC message: sender pid, receiver pid, payload length (big-endian ints), then the
 * payload.
 */
public final class IpcMessageFramer {
    public static final int HEADER_SIZE = 12;

    private IpcMessageFramer() {
    }

    public static byte[] frame(int fromPid, int toPid, byte[] payload) {
        byte[] data = payload == null ? new byte[0] : payload;
        return ByteBuffer.allocate(HEADER_SIZE + data.length).putInt(fromPid).putInt(toPid).putInt(data.length)
                .put(data).array();
    }
}
