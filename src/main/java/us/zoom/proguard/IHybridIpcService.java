package us.zoom.proguard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The binder interface of the hybrid conference service: frames in, answers to the registered callbacks. */
public interface IHybridIpcService extends IInterface, IpcMessageSender {
    String DESCRIPTOR = "us.zoom.proguard.IHybridIpcService";

    boolean notifyCallbacks(boolean isClient, byte[] data) throws RemoteException;

    void registerCallback(IpcCallback callback) throws RemoteException;

    void unregisterCallback(IpcCallback callback) throws RemoteException;

    /** The service's side; a client in the same process reaches it through asInterface. */
    abstract class Stub extends Binder implements IHybridIpcService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHybridIpcService asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IHybridIpcService ? (IHybridIpcService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
