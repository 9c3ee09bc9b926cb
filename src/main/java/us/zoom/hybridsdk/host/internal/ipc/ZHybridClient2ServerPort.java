/*
 * Process-wide IPC port for the link that the conf service's binder feeds when its isClient flag
 * is true. Received bytes come in through the inherited onMessageReceived. Sent bytes are wrapped
 * by IpcMessageFramer with the business PID and the peer PID, then passed to the
 * IpcMessageListener stored by setListener. Sends made before a listener is set make doSendMessage
 * return false.
 */
package us.zoom.hybridsdk.host.internal.ipc;

import us.zoom.component.blbase.blcore.ipc.IPCPort;
import us.zoom.proguard.AppContextHolder;
import us.zoom.proguard.AppVersionHelper;
import us.zoom.proguard.IpcMessageFramer;
import us.zoom.proguard.IpcMessageListener;
import us.zoom.proguard.Logger2;

public class ZHybridClient2ServerPort extends IPCPort {
    private static final String logTag = "ZHybridClient2ServerPort";
    private static ZHybridClient2ServerPort instance;
    private IpcMessageListener listener;

    public ZHybridClient2ServerPort() {
        // The 5 goes to IPCPort unchanged; Meeting2PTIPCPort passes 3 and tags its sends with
        // false instead of true.
        super(5);
    }

    /**
     * Creates the single instance on first use. The static synchronized method and the inner class
     * lock share one monitor, so concurrent first calls still get the same object.
     */
    public static synchronized ZHybridClient2ServerPort getInstance() {
        ZHybridClient2ServerPort zHybridClient2ServerPort;
        synchronized (ZHybridClient2ServerPort.class) {
            if (instance == null) {
                instance = new ZHybridClient2ServerPort();
            }
            zHybridClient2ServerPort = instance;
        }
        return zHybridClient2ServerPort;
    }

    public void setListener(IpcMessageListener ipcMessageListener) {
        this.listener = ipcMessageListener;
    }

    @Override // us.zoom.component.blbase.blcore.ipc.IPCPort
    protected boolean doSendMessage(byte[] data) {
        byte[] frame = IpcMessageFramer.frame(getBusinessPID(), getCurPeerPid(), data);
        // The local copy keeps the check and the call on one listener reference if setListener
        // replaces it in between.
        IpcMessageListener ipcMessageListener = this.listener;
        if (ipcMessageListener != null) {
            // Passes true, matching the isClient value with which the service binder routes
            // incoming data here.
            ipcMessageListener.onSendMessage(true, frame);
            return true;
        }
        return false;
    }

    @Override // us.zoom.component.blbase.blcore.ipc.IPCPort
    protected int getCurPeerPid() {
        // The peer PID is not cached; each call asks AppVersionHelper for the PID of the app's
        // package name.
        return AppVersionHelper.getPackagePid(AppContextHolder.getContext(), AppContextHolder.getContext().getPackageName());
    }

    @Override // us.zoom.component.blbase.blcore.ipc.IPCPort
    protected String getTag() {
        return logTag;
    }

    @Override // us.zoom.component.blbase.blcore.ipc.IPCPort
    public void initialize(int pid) {
        super.initialize(pid);
        Logger2.log(logTag, "initialize with pid %d", Integer.valueOf(pid));
    }

    @Override // us.zoom.component.blbase.blcore.ipc.IPCPort
    public void onConnected() {
        super.onConnected();
        Logger2.log(logTag, "connected with pid %d", Integer.valueOf(getCurPeerPid()));
    }

    public boolean sendMessage(byte[] data) {
        // Always reports true, even when no listener is set and the inherited send path ends in a
        // false doSendMessage.
        _sendMessage(data);
        return true;
    }

    public void setNativePortReady(boolean ready) {
        _setNativePortReady(ready);
    }
}
