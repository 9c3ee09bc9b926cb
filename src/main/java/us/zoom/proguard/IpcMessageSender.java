package us.zoom.proguard;

import android.os.RemoteException;

/** Sends a frame to the IPC port of the given pair in the receiving process. */
public interface IpcMessageSender {
    boolean sendMessage(boolean isClient, byte[] data) throws RemoteException;
}
