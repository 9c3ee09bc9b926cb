/*
 * An IPC port built with value 6 for IPCPort. It wraps each outgoing message in a packet carrying
 * this process's pid and the business peer pid, then passes it to a MessageSink with flag true,
 * unlike PT2MeetingIPCPort's false. Until setMessageSink supplies a sink, doSendMessage returns
 * false. A single instance is created lazily under the class lock.
 */
package us.zoom.hybridsdk.internal.ipc;

import us.zoom.component.blbase.blcore.ipc.IPCPort;
import us.zoom.proguard.HybridLog;
import us.zoom.proguard.IpcPacketBuilder;
import us.zoom.proguard.MessageSink;

public class ZHybridServer2ClientPort extends IPCPort {
    private static final String LOG_TAG = "ZHybridServer2ClientPort";

    private static ZHybridServer2ClientPort instance;

    private MessageSink messageSink;

    public ZHybridServer2ClientPort() {
        super(6);
    }

    public void setMessageSink(MessageSink messageSink) {
        this.messageSink = messageSink;
    }

    @Override
    protected boolean doSendMessage(byte[] message) {
        // The peer pid comes from getBusinessPID through getCurPeerPid.
        byte[] data = IpcPacketBuilder.build(android.os.Process.myPid(), getCurPeerPid(), message);
        // The field is read once into a local variable, so the null check and the send use the
        // same sink even if setMessageSink runs in between.
        MessageSink sink = messageSink;
        if (sink != null) {
            sink.send(true, data);
            return true;
        }
        return false;
    }

    @Override
    protected int getCurPeerPid() {
        return getBusinessPID();
    }

    @Override
    protected String getTag() {
        return LOG_TAG;
    }

    @Override
    public void initialize(int peerPid) {
        super.initialize(peerPid);
        HybridLog.info(LOG_TAG, "initialize with pid %d", peerPid);
    }

    @Override
    public void onConnected() {
        super.onConnected();
        HybridLog.info(LOG_TAG, "connected to pid %d", getBusinessPID());
    }

    public boolean sendMessage(byte[] data) {
        _sendMessage(data);
        return true;
    }

    public void setNativePortReady(boolean ready) {
        _setNativePortReady(ready);
    }

    /**
     * Lazy singleton; synchronized so concurrent first calls create a single instance.
     */
    public synchronized static ZHybridServer2ClientPort getInstance() {
        if (instance == null) {
            instance = new ZHybridServer2ClientPort();
        }
        return instance;
    }
}
