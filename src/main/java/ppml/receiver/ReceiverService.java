/*
 * A Binder interface with one call that sends a Bundle and gets back an int. Stub.asInterface
 * turns an IBinder into a ReceiverService. It returns the local object when the binder answers
 * queryLocalInterface, and wraps the binder in a Proxy otherwise. The Proxy writes the descriptor
 * token and the Bundle into a Parcel, performs transaction code 1 and reads the int reply.
 */
package ppml.receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReceiverService extends IInterface {
    int handleBundle(Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements ReceiverService {

        public static ReceiverService asInterface(IBinder binder) {
            if (binder == null) {
                // A null binder gives a null service rather than a Proxy.
                return null;
            } else {
                // queryLocalInterface returns an object only when the binder lives in this
                // process, so local callers skip parcelling altogether.
                IInterface iface = binder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
                if (iface != null && iface instanceof ReceiverService) {
                    return (ReceiverService) iface;
                } else {
                    return new Proxy(binder);
                }
            }
        }

        public static ReceiverService getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        private static class Proxy implements ReceiverService {
            /**
             * Null until assigned; it is used only when transact reports that the call was not
             * handled.
             */
            public static ReceiverService defaultImpl;
            private IBinder remote;

            Proxy(IBinder remoteInstance) {
                this.remote = remoteInstance;
            }

            @Override
            public int handleBundle(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    // A leading 1 or 0 marks whether a Bundle follows, so the receiving side can
                    // tell a null bundle from an empty one.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // If transact returns false and a default implementation is set, that
                    // implementation answers instead, and the reply parcel is never read.
                    if (!this.remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        result = Stub.getDefaultImpl().handleBundle(bundle);
                        return result;
                    } else {
                        // readException rethrows any exception the remote side wrote ahead of the
                        // int result.
                        reply.readException();
                        result = reply.readInt();
                        return result;
                    }
                } finally {
                    // Both parcels are recycled on every path, including when the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
