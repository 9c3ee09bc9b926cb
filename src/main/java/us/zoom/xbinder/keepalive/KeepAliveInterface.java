/*
 * Binder interface named "KeepAlive" that declares no calls of its own. The stub attaches itself
 * under that descriptor, so same-process callers of asInterface get the stub object back, while
 * other binders are wrapped in a proxy. The stub handles only the interface-descriptor query. A
 * process-wide default implementation can be stored once.
 */
package us.zoom.xbinder.keepalive;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface KeepAliveInterface extends IInterface {
    abstract class KeepAliveStub extends Binder implements KeepAliveInterface {
        public KeepAliveStub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on it returns the
            // stub itself within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static KeepAliveInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
            // With no local object, or one of another type, the binder is treated as remote and
            // wrapped in a proxy.
            if (localInterface == null || !(localInterface instanceof KeepAliveInterface)) {
                return new KeepAliveInterface.KeepAliveStub.KeepAliveProxy(obj);
            }
            return (KeepAliveInterface) localInterface;
        }

        private static class KeepAliveProxy implements KeepAliveInterface {
            /**
             * Static slot shared by the whole process, written only through setDefaultImpl2.
             */
            public static KeepAliveInterface sDefaultImpl;
            private IBinder remote;

            KeepAliveProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return KeepAliveInterface.KeepAliveStub.DESCRIPTOR;
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1598968902 is IBinder.INTERFACE_TRANSACTION; every other code falls through to
            // Binder's default handling.
            if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString(KeepAliveInterface.KeepAliveStub.DESCRIPTOR);
            return true;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static boolean setDefaultImpl2(KeepAliveInterface keepAliveInterface) {
            // Throws once a default is stored, whatever the argument. A null argument returns
            // false and leaves the slot empty, so a later call can still set it.
            if (KeepAliveProxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (keepAliveInterface == null) {
                return false;
            } else {
                KeepAliveProxy.sDefaultImpl = keepAliveInterface;
                return true;
            }
        }

        public static KeepAliveInterface getDefaultImpl() {
            return KeepAliveProxy.sDefaultImpl;
        }

        private static final String DESCRIPTOR = "KeepAlive";
    }

    class DefaultKeepAliveImpl implements KeepAliveInterface {
        @Override
        public IBinder asBinder() {
            // Returns null instead of a binder, so this implementation cannot be sent across
            // processes.
            return null;
        }
    }
}
