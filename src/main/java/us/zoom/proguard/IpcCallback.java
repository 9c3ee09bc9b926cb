package us.zoom.proguard;

import android.os.RemoteException;

/** A client of the hybrid IPC service, told of the messages the service answers with. */
public interface IpcCallback {
    void onMessage(boolean isClient, byte[] data) throws RemoteException;
}
