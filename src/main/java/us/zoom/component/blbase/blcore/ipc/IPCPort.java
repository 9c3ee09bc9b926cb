package us.zoom.component.blbase.blcore.ipc;

import java.util.ArrayList;
import java.util.List;

/**
 * One end of an IPC channel between the engine of this process and its peer process. Messages the
 * engine sends wait until the port is connected; messages from the peer wait until the engine's side
 * of the port is ready, and are then handed to the engine in order.
 */
public abstract class IPCPort {
    private final int portType;
    private int businessPid;
    private boolean connected;
    private boolean nativePortReady;
    private boolean flushingIncoming;
    private final List<byte[]> outgoing = new ArrayList<>();
    private final List<byte[]> incoming = new ArrayList<>();

    protected IPCPort(int portType) {
        this.portType = portType;
    }

    public int getPortType() {
        return portType;
    }

    protected abstract boolean doSendMessage(byte[] data);

    protected abstract int getCurPeerPid();

    protected abstract String getTag();

    /** Opens the port for a new session with that pid; messages held from before are dropped. */
    public synchronized void initialize(int pid) {
        businessPid = pid;
        outgoing.clear();
        incoming.clear();
    }

    /** Closes the port of that pid; waiting messages are dropped. */
    public synchronized void uninitialize(int pid) {
        if (pid != businessPid) {
            return;
        }
        connected = false;
        nativePortReady = false;
        outgoing.clear();
        incoming.clear();
    }

    public int getBusinessPID() {
        return businessPid;
    }

    public void onConnected() {
        List<byte[]> pending;
        synchronized (this) {
            connected = true;
            pending = new ArrayList<>(outgoing);
            outgoing.clear();
        }
        for (byte[] data : pending) {
            doSendMessage(data);
        }
    }

    protected void _sendMessage(byte[] data) {
        synchronized (this) {
            if (!connected) {
                outgoing.add(data);
                return;
            }
        }
        doSendMessage(data);
    }

    protected void _setNativePortReady(boolean ready) {
        synchronized (this) {
            nativePortReady = ready;
            if (!ready || flushingIncoming) {
                return;
            }
            flushingIncoming = true;
        }
        while (true) {
            List<byte[]> pending;
            synchronized (this) {
                if (!nativePortReady || incoming.isEmpty()) {
                    flushingIncoming = false;
                    return;
                }
                pending = new ArrayList<>(incoming);
                incoming.clear();
            }
            for (byte[] data : pending) {
                onMessageReceivedImpl(portType, data);
            }
        }
    }

    /** A frame from the peer process. */
    public void onMessageReceived(byte[] data) {
        synchronized (this) {
            if (!nativePortReady || flushingIncoming) {
                incoming.add(data);
                return;
            }
        }
        onMessageReceivedImpl(portType, data);
    }

    private native void onMessageReceivedImpl(int portType, byte[] data);
}
